/*
 * Turns text into mp3 files through a form-posting speech service and gives the listener one file
 * path. speak splits lines of more than 200 chars into chunks, filling the parallel lists files
 * and texts. It then reuses the cached token or fetches one asynchronously. requestSpeech posts
 * one chunk at a time, moves on only from the previous reply's callback, and writes each reply to
 * the file at the same index.
 */
package com.brareto.speech_engine.text_to_speech.cloud

import androidx.lifecycle.Lifecycle
import com.brareto.network.Http
import com.brareto.speech_engine.SsmlTextProcessor
import com.brareto.speech_engine.audio.AudioMerger
import com.brareto.speech_engine.audio.MergeListener
import com.brareto.speech_engine.audio.TempFilePaths
import com.brareto.speech_engine.model.BaiduToken
import com.brareto.speech_engine.net.BaiduInterface
import com.brareto.speech_engine.net.BaiduTokenInterface
import com.brareto.speech_engine.text_to_speech.SpeechListener
import com.brareto.speech_engine.text_to_speech.SpeechOptions
import com.brareto.speech_engine.text_to_speech.engine.TtsEngine
import com.brareto.utils_standard.util.PrefsStore
import io.reactivex.observers.DisposableObserver
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.UUID
import okhttp3.FormBody
import okhttp3.ResponseBody

class BaiduTtsEngine : TtsEngine {

    private var listener: SpeechListener? = null
    private var enabled: Boolean = true
    private var currentIndex: Int = 0
    private var outputStream: OutputStream? = null
    private var lifecycle: Lifecycle? = null
    private val files = ArrayList<String>()
    private val texts = ArrayList<String>()

    /**
     * No files gives an empty failure message, one file goes straight to onSuccess, and several
     * are merged first.
     */
    private fun deliverResult() {
        if (files.isEmpty()) {
            listener?.onFailed("")
            return
        }
        if (files.size == 1) {
            listener?.onSuccess(files[0])
        } else {
            AudioMerger.merge(files, object : MergeListener {
                override fun onSuccess(newFile: String) {
                    listener?.onSuccess(newFile)
                }

                override fun onFailed(errorMsg: String) {
                    listener?.onFailed(errorMsg)
                }
            })
        }
    }

    /**
     * Maps a signed value to a digit string, with 0 meaning 5. Negative values scale into 0..5,
     * and positive values add 5. For example, -250 gives 2 (2.5 truncated), 250 gives 10, and
     * -500..500 spans 0..15.
     */
    private fun toSpeedParam(value: Int): String {
        val speedVal: Int
        if (value == 0) {
            return "5"
        }

        // 一倍速为5
        speedVal = if (value < 0) {
            (5 * ((500 + value) / 500.0f)).toInt()
        } else {
            (10 * (value / 500.0f)).toInt() + 5
        }
        return speedVal.toString()
    }

    /**
     * A reply with error set, or a failed call, reports failure and requests nothing. Otherwise
     * the token and its expiry are stored under the keys that speak and requestSpeech read, and
     * then the chain starts.
     */
    private fun fetchTokenAndSpeak(options: SpeechOptions) {
        Http.create(BaiduTokenInterface::class.java, lifecycle)
            .getToken(
                "client_credentials",
                "YOUR_BAIDU_API_KEY",
                "YOUR_BAIDU_SECRET_KEY"
            )
            .subscribe(object : DisposableObserver<BaiduToken>() {
                override fun onNext(baiduToken: BaiduToken) {
                    if (baiduToken.error != null) {
                        listener?.onFailed("百度语音合成失败")
                    } else {
                        PrefsStore.getInstance().putString(
                            "baidu_token", baiduToken.access_token
                        )
                        PrefsStore.getInstance().putLong(
                            "baidu_expire_time", System.currentTimeMillis() + baiduToken.expires_in!! * 1000
                        )
                        requestSpeech(options)
                    }
                }

                override fun onError(e: Throwable) {
                    listener?.onFailed("百度语音合成失败")
                }

                override fun onComplete() {}
            })
    }

    /**
     * Scales a 0..100 volume to 0..15, truncating: 100 gives 15 and 50 gives 7.
     */
    private fun toVolumeParam(volume: Int): String {
        return ((volume / 100.0f) * 15).toInt().toString()
    }


    /**
     * Chunks pass through stripTags rather than the SSML conversion that the Ali engine uses.
     */
    private fun encodeText(text: String): String {
        return SsmlTextProcessor.stripTags(text)
    }

    /**
     * Has no empty-list guard of its own. speak returns before calling it when files is empty, and
     * each later call keeps currentIndex inside files.
     */
    private fun requestSpeech(options: SpeechOptions) {
        outputStream = FileOutputStream(files[currentIndex])
        val builder = FormBody.Builder()
        builder.add(
            "tex", encodeText(texts[currentIndex])
        )
        val token = PrefsStore.getInstance().getString("baidu_token")
        builder.add("tok", token)
        val uuid = UUID.randomUUID().toString()
        builder.add("cuid", uuid)
            .add("ctp", "1")
            .add("lan", "zh")
            .add("spd", toSpeedParam(options.pitch))
            .add("pit", toSpeedParam(options.speed))
            .add("vol", toVolumeParam(options.volume))
            .add("per", options.voice)

        Http.create(BaiduInterface::class.java, lifecycle).speech(builder.build())
            .subscribe(object : DisposableObserver<ResponseBody>() {
                override fun onNext(responseBody: ResponseBody) {
                    // Only a reply with an audio media type is written. Any other reply, or
                    // onError, reports failure and ends the chain.
                    if (responseBody.contentType() == null
                        || responseBody.contentType()?.type != "audio"
                    ) {
                        listener?.onFailed("百度语音合成失败")
                        return
                    }
                    responseBody.byteStream()
                    outputStream?.write(responseBody.bytes())
                    outputStream?.close()
                    // The last index delivers the result. Any earlier index advances and recurses,
                    // so chunks are fetched one after another.
                    if (currentIndex == files.size - 1) {
                        deliverResult()
                    } else {
                        currentIndex++
                        requestSpeech(options)
                    }
                }

                override fun onError(e: Throwable) {
                    listener?.onFailed("百度语音合成失败")
                }

                override fun onComplete() {}
            })
    }

    /**
     * Clears the previous run's lists and builds one chunk per non-blank line, always in mp3
     * rather than the format in info.
     */
    override fun speak(info: SpeechOptions) {
        if (enabled) {
            currentIndex = 0
            files.clear()
            texts.clear()
            for (text in info.text.split("\n")) {
                if (text.isEmpty()) continue
                if (text.length > 200) {
                    // 超长段落分段，尽量不在 [ ] 标记或英文单词中间截断
                    var index = 0
                    var i = 0
                    // Example: with a '[' at 190 of 200, the chunk is cut to 190 and shift is -10.
                    // If a non-letter sits at 185, 186 chars are kept, shift becomes -14, and
                    // index advances 186.
                    while (index < text.length) {
                        val window = text.substring(index, Math.min(index + 200, text.length))
                        var shift = 0
                        val openIndex = window.lastIndexOf('[')
                        var chunk: String
                        // An unclosed '[' after position 0 moves to the next chunk, and shift holds
                        // how far back (negative) the chunk end moves.
                        if (openIndex > 0 && openIndex > window.lastIndexOf(']')) {
                            chunk = window.substring(0, openIndex)
                            shift = chunk.length - window.length
                        } else {
                            chunk = window
                        }
                        val last = chunk.last()
                        // 'A' to '{' covers ASCII letters plus the six symbols between them. A
                        // chunk ending in one is cut just after the last other char within 44
                        // places, or kept whole if there is none.
                        if ('A' <= last && last < '{') {
                            val chunkLength = chunk.length
                            for (j in 1 until Math.min(chunkLength - 1, 45)) {
                                val ch = chunk[chunkLength - j]
                                if (!('A' <= ch && ch < '{')) {
                                    chunk = chunk.substring(0, chunkLength - j + 1)
                                    shift += chunk.length - chunkLength
                                    break
                                }
                            }
                        }
                        files.add(
                            TempFilePaths.buildTempFilePath(
                                "" + files.size,
                                "mp3"
                            )
                        )
                        texts.add(chunk)
                        index += window.length + shift
                        i++
                    }
                } else {
                    files.add(TempFilePaths.newTempFilePath("mp3"))
                    texts.add(text)
                }
            }
            // Text made only of blank lines yields no files and is reported as a failure before
            // any token work.
            if (files.isEmpty()) {
                deliverResult()
                return
            }
            // token 过期前一分钟即重新获取
            val expireTime = PrefsStore.getInstance().getLong("baidu_expire_time", 0L)
            // The 0 default on first use always leads to a fetch.
            if (expireTime - 60 * 1000 > System.currentTimeMillis()) {
                requestSpeech(info)
            } else {
                fetchTokenAndSpeak(info)
            }
        } else {
            listener?.onFailed("百度语音未初始化")
        }
    }

    override fun setListener(lifecycle: Lifecycle?, listener: SpeechListener) {
        this.listener = listener
        this.lifecycle = lifecycle
    }

    /**
     * Only the listener is cleared. enabled is left as it is, so later speak calls still run.
     */
    override fun destroy() {
        listener = null
    }
}
