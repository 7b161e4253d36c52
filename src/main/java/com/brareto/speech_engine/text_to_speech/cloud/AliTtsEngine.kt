/*
 * Turns text into audio files through an HTTP speech service and gives the listener one file path.
 * speak splits the text into lines, and splits long lines into chunks, filling the parallel lists
 * files and texts in order. It then either uses the cached token or fetches a new one first.
 * requestSpeech sends one chunk at a time and moves on only from the previous reply's callback,
 * writing each reply to the file at the same index. deliverResult ends the run.
 */
package com.brareto.speech_engine.text_to_speech.cloud

import androidx.lifecycle.Lifecycle
import com.brareto.network.Http
import com.brareto.speech_engine.SsmlTextProcessor
import com.brareto.speech_engine.audio.AudioMerger
import com.brareto.speech_engine.audio.MergeListener
import com.brareto.speech_engine.audio.TempFilePaths
import com.brareto.speech_engine.audio.signing.AliTokenFetcher
import com.brareto.speech_engine.model.AliRequest
import com.brareto.speech_engine.net.AliInterface
import com.brareto.speech_engine.text_to_speech.SpeechListener
import com.brareto.speech_engine.text_to_speech.SpeechOptions
import com.brareto.speech_engine.text_to_speech.engine.TtsEngine
import com.brareto.utils_standard.util.PrefsStore
import io.reactivex.observers.DisposableObserver
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import okhttp3.ResponseBody

class AliTtsEngine : TtsEngine {

    private var listener: SpeechListener? = null
    private var enabled: Boolean = true
    /**
     * Index into both files and texts for the chunk being requested. speak resets it to 0, and it
     * advances only after a chunk's audio is written.
     */
    private var currentIndex: Int = 0
    private var outputStream: OutputStream? = null

    private var lifecycle: Lifecycle? = null
    private val files = ArrayList<String>()
    private val texts = ArrayList<String>()

    /**
     * Runs the token fetch off the calling thread so that fetchTokenAndSpeak can wait for it with
     * a time limit. An IOException is only printed and never reaches the caller.
     */
    private class TokenFetchThread(
        private val fetcher: AliTokenFetcher
    ) : Thread() {
        override fun run() {
            try {
                fetcher.fetch()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    fun getListener(): SpeechListener? {
        return listener
    }

    /**
     * When there are no files, it calls onFailed with an empty message. A single file goes
     * straight to onSuccess. Two or more files are merged by AudioMerger, whose callback forwards
     * the merged path or the error.
     */
    private fun deliverResult() {
        if (files.isEmpty()) {
            getListener()?.onFailed("")
            return
        }
        if (files.size == 1) {
            getListener()?.onSuccess(files[0])
        } else {
            AudioMerger.merge(files, object : MergeListener {
                override fun onSuccess(newFile: String) {
                    getListener()?.onSuccess(newFile)
                }

                override fun onFailed(errorMsg: String) {
                    getListener()?.onFailed(errorMsg)
                }
            })
        }
    }

    private fun wrapSsml(text: String): String {
        return "<speak >$text</speak>"
    }

    /**
     * Blocks the caller for up to 5 seconds while the fetch thread runs. It then stores the
     * fetcher's token and expire time under the keys that speak and requestSpeech read, and starts
     * the request chain.
     */
    private fun fetchTokenAndSpeak(options: SpeechOptions) {
        val fetcher = AliTokenFetcher(
            "YOUR_ALI_ACCESS_KEY_ID",
            "YOUR_ALI_ACCESS_KEY_SECRET"
        )
        val thread = TokenFetchThread(fetcher)
        thread.start()
        try {
            thread.join(5000)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        PrefsStore.getInstance().putString("ali_token", fetcher.token)
        PrefsStore.getInstance().putLong("ali_expire_time", fetcher.expireTime)
        requestSpeech(options)
    }

    private fun encodeText(text: String): String {
        return SsmlTextProcessor.toSsml(text)
    }

    /**
     * Requests audio for texts[currentIndex] and writes it to files[currentIndex]. On success it
     * calls itself with the next index until the last chunk is done. An empty list goes straight
     * to deliverResult, which reports failure.
     */
    private fun requestSpeech(options: SpeechOptions) {
        if (files.isEmpty()) {
            deliverResult()
            return
        }
        outputStream = FileOutputStream(files[currentIndex])

        val request = AliRequest()
        request.appkey = "YOUR_ALI_APP_KEY"
        // The chunk is wrapped in a speak element first, and toSsml then processes the whole
        // wrapped string.
        request.text = encodeText(wrapSsml(texts[currentIndex]))
        request.token = PrefsStore.getInstance().getString("ali_token")
        request.format = options.format

        // The sample rate is fixed at 16000 whatever format is chosen.
        request.sample_rate = 16000
        request.voice = options.voice
        request.volume = options.volume
        request.speech_rate = options.pitch
        request.pitch_rate = options.speed

        Http.create(AliInterface::class.java, lifecycle).speech(request)
            .subscribe(object : DisposableObserver<ResponseBody>() {
                override fun onNext(responseBody: ResponseBody) {
                    // Only a reply whose media type is audio, such as audio/mpeg, is written. Any
                    // other reply, or onError, reports failure and ends the chain, so later chunks
                    // are never requested.
                    if (responseBody.contentType() == null
                        || responseBody.contentType()?.type != "audio"
                    ) {
                        getListener()?.onFailed("阿里语音合成失败")
                        return
                    }
                    responseBody.byteStream()
                    outputStream?.write(responseBody.bytes())
                    outputStream?.close()
                    if (currentIndex == files.size - 1) {
                        deliverResult()
                    } else {
                        currentIndex++
                        requestSpeech(options)
                    }
                }

                override fun onError(e: Throwable) {
                    getListener()?.onFailed("阿里语音合成失败")
                }

                override fun onComplete() {
                }
            })
    }


    /**
     * Rebuilds both lists from scratch on every call. Each line of 300 chars or fewer becomes one
     * chunk; longer lines are split below.
     */
    override fun speak(info: SpeechOptions) {
        if (enabled) {
            currentIndex = 0
            files.clear()
            texts.clear()
            for (text in info.text.split("\n")) {
                // Blank lines produce no chunk, so text made only of newlines ends in a failure
                // from deliverResult.
                if (text.isEmpty()) continue
                if (text.length > 300) {
                    // 超长段落分段，尽量不在 [ ] 标记或英文单词中间截断
                    var index = 0
                    var i = 0
                    // Each pass keeps at least one char, so the loop always ends. The letter scan
                    // keeps chunkLength - j + 1 chars with j below chunkLength - 1. The window is
                    // never empty, so chunk.last() always has a char to read.
                    while (index < text.length) {
                        val window = text.substring(index, Math.min(index + 300, text.length))
                        var shift = 0
                        val openIndex = window.lastIndexOf('[')
                        var chunk: String
                        // An unclosed '[' (one after the last ']') moves the tag to the next
                        // chunk. For example, with '[' at 290 of 300, chunk keeps 290 chars and
                        // shift is -10. A '[' at 0 is left alone, since cutting there would leave
                        // nothing.
                        if (openIndex > 0 && openIndex > window.lastIndexOf(']')) {
                            chunk = window.substring(0, openIndex)
                            shift = chunk.length - window.length
                        } else {
                            chunk = window
                        }
                        val last = chunk.last()
                        // 'A' to '{' covers ASCII letters plus [ \ ] ^ _ `. This scans back at
                        // most 44 chars for a non-letter and cuts just after it. For example, a
                        // non-letter at 295 of 300 gives 296 chars and shift -4. If none is found,
                        // the chunk is kept whole.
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
                        // Chunk files are named by their position in the file list.
                        files.add(
                            TempFilePaths.buildTempFilePath(
                                "" + files.size,
                                info.format
                            )
                        )
                        texts.add(chunk)
                        // Advances by the chars actually kept, because window.length + shift equals
                        // chunk.length.
                        index += window.length + shift
                        i++
                    }
                } else {
                    files.add(
                        TempFilePaths.newTempFilePath(info.format)
                    )
                    texts.add(text)
                }
            }
            // token 过期前一分钟即重新获取
            val expireTime = PrefsStore.getInstance().getLong("ali_expire_time", 0L)
            // For example, an expire time 30 seconds away, or the 0 default before any fetch,
            // leads to a new fetch instead of using the cached token.
            if (expireTime - 60 * 1000 > System.currentTimeMillis()) {
                requestSpeech(info)
            } else {
                fetchTokenAndSpeak(info)
            }
        } else {
            listener?.onFailed("阿里语音未初始化")
        }
    }

    override fun setListener(lifecycle: Lifecycle?, listener: SpeechListener) {
        this.listener = listener
        this.lifecycle = lifecycle
    }

    /**
     * After this, speak no longer starts requests. Callbacks from requests already under way still
     * run but find no listener.
     */
    override fun destroy() {
        enabled = false
        listener = null
    }
}
