/*
 * Rewrites bracketed markers in plain text for speech output: the pause words 短, 中 and 长, second
 * counts such as [2秒], and tone-numbered pinyin such as [hao3] placed right after the character it
 * reads. Every public method runs the same scan. It walks the untouched input for each '[' and the
 * next ']', classifies the content between them, and applies the change to a separate result
 * string with replace, so every copy of a matched tag changes at once. The methods differ only in
 * their output. toSsml and toSsmlTimePinyin drop pause words, the two Strength variants turn them
 * into break strengths, stripTags deletes recognized tags, and the pinyin variants use different
 * phoneme attribute forms. Bracket content that matches no case is left in place.
 */
package com.brareto.speech_engine

import com.brareto.utils_standard.util.ParseUtils
import java.util.Locale

/**
 * Converts bracket markup in text (pauses like [短], [2秒] and pinyin like [hao3]) into SSML variants or strips it.
 */
object SsmlTextProcessor {

    /**
     * Removes pause words, turns second counts into timed breaks and wraps pinyin-annotated
     * characters in py phonemes. For example, "好[hao3][2秒]" becomes a phoneme with ph hao3 around
     * 好, followed by a break with time 2s.
     */
    fun toSsml(text: String): String {
        var result = text
        var index = 0
        while (true) {
            // Searching the original text rather than result keeps start and end valid as indices
            // even after earlier replacements change the length of result.
            val start = text.indexOf('[', index)
            if (start == -1) break
            val end = text.indexOf(']', start)
            // A '[' with no later ']' ends the scan, so the rest of the text is left as it is.
            if (end == -1) break
            val content = text.substring(start + 1, end)
            when {
                // Pause words produce no break here; the tag simply disappears from the output.
                content == "短" || content == "中" || content == "长" -> {
                    result = result.replace("[$content]", "")
                }
                // The length check keeps a bare 秒 out. The number before it goes to
                // ParseUtils.parseFloat with 0f as the fallback, and only a value above zero
                // produces a break.
                content.endsWith("秒") && content.length >= 2 -> {
                    val numberStr = content.dropLast(1)
                    val seconds = ParseUtils.parseFloat(numberStr,0f)
                    if (seconds > 0) {
                        // Values above 10 are capped, so "[15秒]" becomes a 10.0s break, while
                        // "[2.5秒]" keeps its own text and becomes 2.5s.
                        val breakSsml = if (seconds > 10) {
                            String.format(Locale.getDefault(), "<break time=\"%ss\"/>", "10.0")
                        } else {
                            String.format(Locale.getDefault(), "<break time=\"%ss\"/>", numberStr)
                        }
                        result = result.replace("[$content]", breakSsml)
                    }
                }
                // A pinyin tag is lowercase letters a to z followed by one tone digit 0 to 5. This
                // case is checked after the seconds case, so content ending in 秒 never reaches it.
                content.length > 1 && content.last() in '0'..'5' -> {
                    val pinyin = content.substring(0, content.length - 1)
                    if (pinyin.all { it in 'a'..'z' }) {
                        val startIndex = start - 1
                        val endIndex = end + 1
                        // The tag needs one character before it to annotate, so a tag at position
                        // 0 stays in the text. phonemeTarget is that character plus the whole tag,
                        // and only the character survives as the spoken body.
                        if (start > 0) {
                            val phonemeTarget = text.substring(startIndex, endIndex)
                            val firstChar = phonemeTarget.substring(0, 1)
                            val phonemeSsml = String.format(
                                Locale.getDefault(),
                                "<phoneme alphabet=\"py\" ph=\"%s\">%s</phoneme>",
                                content,
                                firstChar
                            )
                            // Every identical character-and-tag pair is converted by this one
                            // call, so a later visit to a duplicate finds nothing left to replace.
                            result = result.replace(phonemeTarget, phonemeSsml)
                        }
                    }
                }
            }
            // Resuming one past this '[' means that a '[' nested inside the current content is
            // examined on its own in the next pass.
            index = start + 1
        }
        return result
    }

    /**
     * Removes the same recognized tags as toSsml without emitting any SSML, so "好[hao3]等[2秒]"
     * becomes "好等". Pinyin tags at the very start, and second counts that do not parse above zero,
     * stay in the text.
     */
    fun stripTags(text: String): String {
        var result = text
        var index = 0
        while (true) {
            val start = text.indexOf('[', index)
            if (start == -1) break
            val end = text.indexOf(']', start)
            if (end == -1) break
            val content = text.substring(start + 1, end)
            when {
                // 删除停顿标签
                content == "短" || content == "中" || content == "长" -> {
                    result = result.replace("[$content]", "")
                }
                // 删除秒数标签
                content.endsWith("秒") && content.length >= 2 -> {
                    val numberStr = content.dropLast(1)
                    val seconds = ParseUtils.parseFloat(numberStr, 0f)
                    if (seconds > 0) {
                        result = result.replace("[$content]", "")
                    }
                }
                // 删除拼音标签
                content.length > 1 && content.last() in '0'..'5' -> {
                    val pinyin = content.substring(0, content.length - 1)
                    if (pinyin.all { it in 'a'..'z' }) {
                        // Unlike the SSML methods, only the bracketed tag is removed, so the
                        // preceding character stays as plain text.
                        if (start > 0) {
                            result = result.replace("[$content]", "")
                        }
                    }
                }
            }
            index = start + 1
        }
        return result
    }

    /**
     * Follows toSsml, except that pause words become breaks of strength x-weak, medium and
     * x-strong instead of being dropped.
     */
    fun toSsmlStrengthPinyin(text: String): String {
        var result = text
        var index = 0
        while (true) {
            var start = text.indexOf('[', index)
            if (start == -1) break
            var end = text.indexOf(']', start)
            if (end == -1) break
            var content = text.substring(start + 1, end)
            when {
                content == "短" -> {
                    result = result.replace("[$content]", "<break strength=\"x-weak\"/>")
                }
                content == "中" -> {
                    result = result.replace("[$content]", "<break strength=\"medium\"/>")
                }
                content == "长" -> {
                    result = result.replace("[$content]", "<break strength=\"x-strong\"/>")
                }
                content.endsWith("秒") && content.length >= 2 -> {
                    val numberStr = content.dropLast(1)
                    val seconds = ParseUtils.parseFloat(numberStr,0f)
                    if (seconds > 0) {
                        val breakSsml = if (seconds > 10) {
                            String.format(Locale.getDefault(), "<break time=\"%ss\"/>", "10.0")
                        } else {
                            String.format(Locale.getDefault(), "<break time=\"%ss\"/>", numberStr)
                        }
                        result = result.replace("[$content]", breakSsml)
                    }
                }
                content.length > 1 && content.last() in '0'..'5' -> {
                    val pinyin = content.substring(0, content.length - 1)
                    if (pinyin.all { it in 'a'..'z' }) {
                        val startIndex = start - 1
                        val endIndex = end + 1
                        if (start > 0) {
                            val phonemeTarget = text.substring(startIndex, endIndex)
                            val firstChar = phonemeTarget.substring(0, 1)
                            val phonemeSsml = String.format(
                                Locale.getDefault(),
                                "<phoneme alphabet=\"py\" ph=\"%s\">%s</phoneme>",
                                content,
                                firstChar
                            )
                            result = result.replace(phonemeTarget, phonemeSsml)
                        }
                    }
                }
            }
            index = start + 1
        }
        return result
    }

    /**
     * Handles pauses and seconds the same way as toSsmlStrengthPinyin, but emits pinyin with the
     * sapi alphabet.
     */
    fun toSsmlStrengthSapi(text: String): String {
        var result = text
        var index = 0
        while (true) {
            var start = text.indexOf('[', index)
            if (start == -1) break
            var end = text.indexOf(']', start)
            if (end == -1) break
            val content = text.substring(start + 1, end)
            when {
                content == "短" -> {
                    result = result.replace("[$content]", "<break strength=\"x-weak\"/>")
                }
                content == "中" -> {
                    result = result.replace("[$content]", "<break strength=\"medium\"/>")
                }
                content == "长" -> {
                    result = result.replace("[$content]", "<break strength=\"x-strong\"/>")
                }
                content.endsWith("秒") && content.length >= 2 -> {
                    val numberStr = content.dropLast(1)
                    val seconds = ParseUtils.parseFloat(numberStr,0f)
                    if (seconds > 0) {
                        val breakSsml = if (seconds > 10) {
                            String.format(Locale.getDefault(), "<break time=\"%ss\"/>", "10.0")
                        } else {
                            String.format(Locale.getDefault(), "<break time=\"%ss\"/>", numberStr)
                        }
                        result = result.replace("[$content]", breakSsml)
                    }
                }
                content.length > 1 && content.last() in '0'..'5' -> {
                    val pinyin = content.substring(0, content.length - 1)
                    if (pinyin.all { it in 'a'..'z' }) {
                        val startIndex = start - 1
                        val endIndex = end + 1
                        if (start > 0) {
                            val phonemeTarget = text.substring(startIndex, endIndex)
                            val firstChar = phonemeTarget.substring(0, 1)
                            // A space goes before the tone digit, so "hao3" is written as "hao 3"
                            // in the ph attribute.
                            val phWithSpace =  StringBuilder(content).apply { insert(length - 1, " ") }.toString()
                            val phonemeSsml = String.format(
                                Locale.getDefault(),
                                "<phoneme alphabet=\"sapi\" ph=\"%s\">%s</phoneme>",
                                phWithSpace,
                                firstChar
                            )
                            result = result.replace(phonemeTarget, phonemeSsml)
                        }
                    }
                }
            }
            index = start + 1
        }
        return result
    }

    /**
     * Drops pause words like toSsml, but writes seconds as breaks with a separate closing tag and
     * writes pinyin as a phoneme with a py attribute and no alphabet.
     */
    fun toSsmlTimePinyin(text: String): String {
        var result = text
        var index = 0
        while (true) {
            val start = text.indexOf('[', index)
            if (start == -1) break
            val end = text.indexOf(']', start)
            if (end == -1) break
            val content = text.substring(start + 1, end)
            when {
                content == "短" || content == "中" || content == "长" -> {
                    result = result.replace("[$content]", "")
                }
                content.endsWith("秒") && content.length >= 2 -> {
                    val numberStr = content.dropLast(1)
                    val seconds = ParseUtils.parseFloat(numberStr,0f)
                    if (seconds > 0) {
                        val breakSsml = if (seconds > 10) {
                            String.format(Locale.getDefault(), "<break time=\"%ss\"/>", "10.0")
                        } else {
                            // Below the cap the value is truncated to whole seconds. "[2.5秒]"
                            // gives 2s, and "[0.5秒]" passes the above-zero check yet gives 0s. The
                            // capped case still uses "10.0" in the self-closing form.
                            val iii = seconds.toInt()
                            String.format(Locale.getDefault(), "<break time=\"%ss\"></break>", iii.toString())
                        }
                        result = result.replace("[$content]", breakSsml)
                    }
                }
                content.length > 1 && content.last() in '0'..'5' -> {
                    val pinyin = content.substring(0, content.length - 1)
                    if (pinyin.all { it in 'a'..'z' }) {
                        val startIndex = start - 1
                        val endIndex = end + 1
                        if (start > 0) {
                            // The target again spans the preceding character and the tag, so
                            // "好[hao3]" turns into a phoneme with py hao3 around 好.
                            val phonemeTarget = text.substring(startIndex, endIndex)
                            val firstChar = phonemeTarget.substring(0, 1)
                            val phonemeSsml = String.format(
                                Locale.getDefault(),
                                "<phoneme py =\"%s\">%s</phoneme>",
                                content,
                                firstChar
                            )
                            result = result.replace(phonemeTarget, phonemeSsml)
                        }
                    }
                }
            }
            index = start + 1
        }
        return result
    }
}
