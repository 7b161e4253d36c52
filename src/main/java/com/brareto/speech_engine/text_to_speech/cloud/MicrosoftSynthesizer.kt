/*
 * Converts the text of SpeechOptions into audio files through the Microsoft Speech SDK.
 * setListener builds the SpeechConfig and synthesizer only once. After that, speak splits the text
 * into lines and splits any line longer than 3000 characters into chunks, reserving a temp file
 * for each. synthesizeChunk then processes the chunks in order on the calling thread. For each
 * chunk it wraps the text in SSML through buildSsml and escapeXml, waits up to 10 seconds for the
 * result, and saves the audio to that chunk's path. deliverResults reports one file directly, or
 * merges several files through AudioMerger. files and texts share indices, and curIndex walks
 * through them.
 */
package com.brareto.speech_engine.text_to_speech.cloud

import android.text.TextUtils

import androidx.lifecycle.Lifecycle

import com.brareto.speech_engine.SsmlTextProcessor
import com.brareto.speech_engine.audio.AudioMerger
import com.brareto.speech_engine.audio.MergeListener
import com.brareto.speech_engine.audio.TempFilePaths
import com.brareto.speech_engine.text_to_speech.SpeechListener
import com.brareto.speech_engine.text_to_speech.SpeechOptions
import com.brareto.speech_engine.text_to_speech.engine.TtsEngine

import com.microsoft.cognitiveservices.speech.AudioDataStream
import com.microsoft.cognitiveservices.speech.SpeechConfig
import com.microsoft.cognitiveservices.speech.SpeechSynthesisOutputFormat
import com.microsoft.cognitiveservices.speech.SpeechSynthesisResult
import com.microsoft.cognitiveservices.speech.SpeechSynthesizer

import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

/**
 * 文件描述：微软语音合成
 */

class MicrosoftSynthesizer : TtsEngine {
    private var listener: SpeechListener? = null
    private var speechConfig: SpeechConfig? = null
    private var synthesizer: SpeechSynthesizer? = null
    /**
     * Becomes true once setListener has built the synthesizer. speak does nothing while it is
     * false.
     */
    private var started: Boolean = false
    private val files = ArrayList<String>()
    private val texts = ArrayList<String>()
    private var curIndex = 0
    /**
     * Only the first call builds the config and synthesizer. Later calls only swap the listener,
     * so a host property set afterwards has no effect.
     */
    override fun setListener(lifecycle: Lifecycle?, listener: SpeechListener) {
        this.listener = listener
        if (!started) {
            // The setting brareto.tts.microsoft.host (e.g. ws://127.0.0.1:port) replaces the region.
            val host = System.getProperty("brareto.tts.microsoft.host")
            speechConfig = if (host.isNullOrEmpty())
                SpeechConfig.fromSubscription("YOUR_SPEECH_SUBSCRIPTION_KEY", "chinaeast2")
            else SpeechConfig.fromHost(java.net.URI(host), "YOUR_SPEECH_SUBSCRIPTION_KEY")
            speechConfig?.apply {
                setSpeechSynthesisOutputFormat(SpeechSynthesisOutputFormat.Audio16Khz128KBitRateMonoMp3)
            }
            // The audio config is null, and the audio is taken from each result through
            // AudioDataStream.
            synthesizer = SpeechSynthesizer(speechConfig, null)
            started = true
        }
    }

    /**
     * Only the listener is cleared, so callbacks stop but the synthesizer is kept.
     */
    override fun destroy() {
        listener = null
    }

    private fun deliverResults() {
        if (files.isEmpty()) {
            listener?.onFailed("")
            return
        }
        if (files.size == 1) {
            listener?.onSuccess(files[0])
        } else {
            AudioMerger.merge(files, object : MergeListener {
                override fun onFailed(msg: String) {
                    listener?.onFailed(msg)
                }

                override fun onSuccess(path: String) {
                    listener?.onSuccess(path)
                }
            })
        }
    }

    override fun speak(info: SpeechOptions) {
        // If setListener was never called, speak returns without reporting success or failure.
        if (!started) {
            return
        }
        curIndex = 0
        files.clear()
        texts.clear()
        info.text.split("\n").forEach {
            if (it.isNotEmpty()) {
                // 按 3000 字长度分块；从块尾向前查找 [ 位置，保证方括号内容不被截断。
                if (it.length > 3000) {
                    var chunkStart = 0
                    var segIndex = 0
                    while (chunkStart < it.length) {
                        var subEnd = minOf(chunkStart + 3000, it.length)
                        var chunk = it.substring(chunkStart, subEnd)
                        // 如果出现[,判断[要不要放到后面的句子里面
                        var index = 0
                        // Example: with the last '[' at 2990 and the last ']' at 2500, subText
                        // keeps 2990 characters and the next chunk starts with '['. If the chunk
                        // has no bracket at all, both searches return -1 and no cut is made.
                        // Unlike the other engine, texts holds raw text here, and the SSML is
                        // built later.
                        chunk.lastIndexOf("]").apply {
                            // 如果左括号在最后一个右括号后面或者没有右括号
                            if (this == -1 || chunk.lastIndexOf("[") > this) {
                                // 则从左括号处截断,左括号及其后的内容放到下一段
                                val lastIndex = chunk.lastIndexOf("[")
                                // Position 0 is excluded, so a chunk is never empty and chunkStart
                                // always advances. A '[' at the start keeps the whole 3000
                                // characters in one chunk.
                                if (lastIndex > 0) {
                                    index = lastIndex
                                }
                            }
                        }
                        files.add(
                            TempFilePaths.buildTempFilePath(
                                "${files.size}",
                                info.format
                            )
                        )
                        val subText = chunk.substring(0, if (index > 0) index else chunk.length)
                        texts.add(subText)
                        // The position advances by the kept length, so a cut-off '[' tail starts
                        // the next chunk.
                        chunkStart += subText.length
                        segIndex++
                    }
                } else {
                    files.add(TempFilePaths.newTempFilePath(info.format))
                    texts.add(it)
                }
            }
        }
        // If there are no non-empty lines, deliverResults reports a failure with an empty message.
        if (texts.isEmpty()) {
            deliverResults()
            return
        }
        synthesizeChunk(info)
    }

    /**
     * This method overwrites info.text with the current chunk, which buildSsml then reads, so the
     * caller's SpeechOptions loses its original text. It recurses once per chunk and blocks up to
     * 10 seconds on each one.
     */
    private fun synthesizeChunk(info: SpeechOptions) {
        info.text = texts[curIndex]
        val ssml = escapeXml(buildSsml(info))
        val future: Future<SpeechSynthesisResult>? = synthesizer?.SpeakSsmlAsync(ssml)
        try {
            // A timeout, an interruption or a synthesis error throws here and lands in the catch
            // block. The remaining chunks are then skipped and no merge happens.
            val result = future?.get(10000, TimeUnit.MILLISECONDS)
            val stream = AudioDataStream.fromResult(result)
            stream.saveToWavFile(files[curIndex])
            if (curIndex == files.size - 1) {
                deliverResults()
            } else {
                curIndex++
                synthesizeChunk(info)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Cancels the pending synthesis so that it stops after a timeout.
            future?.cancel(true)
            listener?.onFailed("文本转换异常")
        }
    }

    /**
     * Passes the whole SSML document, tags included, through SsmlTextProcessor.toSsmlStrengthSapi
     * and returns the result unchanged.
     */
    private fun escapeXml(string: String): String {
        var newString = string
        newString = SsmlTextProcessor.toSsmlStrengthSapi(newString)
        return newString
    }

    /**
     * 生成SSML
     */
    private fun buildSsml(info: SpeechOptions): String {
        // Builds nested elements: speak, then voice, then prosody, then an optional
        // mstts:express-as, then the text, closing them in reverse order.
        val ssmlBuilder = StringBuilder()
        ssmlBuilder.append("<speak version=\"1.0\" xmlns=\"http://www.w3.org/2001/10/synthesis\"\n")
            .append("       xmlns:mstts=\"https://www.w3.org/2001/mstts\" xml:lang=\"zh-CN\">")
        // Every "ms_" in the voice is removed, so "ms_abc" becomes "abc".
        ssmlBuilder.append("<voice name=\"").append(info.voice.replace("ms_", "")).append("\">")
        // Volume is written as is. Rate is (pitch+1000)/1000, so pitch 0 gives 1.0, pitch 500
        // gives 1.5 and pitch -500 gives 0.5.
        ssmlBuilder.append("<prosody volume=\"").append(info.volume).append("\" ")
            .append("rate=\"").append((info.pitch + 1000) / 1000f).append("\" ")
            .append("patch=\"medium\" ").append(">")
        // voiceRole becomes role and voiceStyle becomes style. The closing tag below uses the same test, so
        // both tests must change together.
        if (!TextUtils.isEmpty(info.voiceRole) || !TextUtils.isEmpty(info.voiceStyle)) {
            ssmlBuilder.append("<mstts:express-as ")
            if (!TextUtils.isEmpty(info.voiceRole)) {
                ssmlBuilder.append("role=\"")
                    .append(info.voiceRole).append("\" ")
            }
            if (!TextUtils.isEmpty(info.voiceStyle)) {
                ssmlBuilder.append("style=\"")
                    .append(info.voiceStyle).append("\" styledegree=\"2\"")
            }
            ssmlBuilder.append(">")
        }
        // The chunk text is inserted as is, and escapeXml later processes the whole string.
        ssmlBuilder.append(info.text)
        if (!TextUtils.isEmpty(info.voiceRole) || !TextUtils.isEmpty(info.voiceStyle)) {
            ssmlBuilder.append("</mstts:express-as>")
        }
        ssmlBuilder.append("</prosody>")
            .append("</voice>")
            .append("</speak>")
        return ssmlBuilder.toString()
    }

    companion object
}
