/*
 * Converts the text of SpeechOptions into audio files through a remote HTTP speech API. speak
 * splits the text into lines, and splits any line longer than 260 characters into chunks. It wraps
 * each chunk as <speak> SSML after pinyin processing, reserves a temp file for each chunk, and
 * builds one shared request that carries the audio settings. requestChunk then sends the chunks
 * one at a time, and it starts the next chunk only after the previous one has been written to its
 * file. deliverResults hands a single file straight to the listener, or merges several files
 * through AudioMerger first.
 */
package com.brareto.speech_engine.text_to_speech.cloud

import android.text.TextUtils
import android.util.Base64

import androidx.lifecycle.Lifecycle

import com.brareto.network.Http
import com.brareto.speech_engine.SsmlTextProcessor
import com.brareto.speech_engine.audio.AudioMerger
import com.brareto.speech_engine.audio.MergeListener
import com.brareto.speech_engine.audio.TempFilePaths
import com.brareto.speech_engine.model.BytedanceRequest
import com.brareto.speech_engine.model.BytedanceResponse
import com.brareto.speech_engine.net.BytedanceInterface
import com.brareto.speech_engine.text_to_speech.SpeechListener
import com.brareto.speech_engine.text_to_speech.SpeechOptions
import com.brareto.speech_engine.text_to_speech.engine.TtsEngine

import io.reactivex.observers.DisposableObserver

import java.io.FileOutputStream
import java.io.OutputStream

/**
 * 文件描述：字节语音合成(Bv)
 */

class BvEngine : TtsEngine {
    /**
     * Every callback reads this field at the moment it fires, so once destroy clears it, results
     * from requests still in flight are dropped silently.
     */
    private var listener: SpeechListener? = null
    /**
     * This value is passed to Http.create for each chunk request.
     */
    private var lifecycle: Lifecycle? = null
    /**
     * Holds the temp output paths. speak adds them in pairs with texts, so files[i] always
     * receives the audio for texts[i].
     */
    private val files = ArrayList<String>()
    private val texts = ArrayList<String>()
    /**
     * Index of the chunk whose request is in flight. speak resets it to 0.
     */
    private var curIndex = 0
    /**
     * speak builds this request once. requestChunk replaces only its request part for each chunk
     * and keeps the app, user and audio settings.
     */
    private var bytedanceRequest: BytedanceRequest? = null
    /**
     * Stream for the current chunk's file. It is closed after the decoded response bytes are
     * written.
     */
    private var outputStream: OutputStream? = null
    override fun setListener(lifecycle: Lifecycle?, listener: SpeechListener) {
        this.listener = listener
        this.lifecycle = lifecycle
    }

    override fun destroy() {
        listener = null
    }

    /**
     * An empty list means no line was non-empty, and this is reported as a failure with an empty
     * message. One file is reported by its own path. Several files are merged, and only the merged
     * path is reported.
     */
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

    private fun toPinyinSsml(text: String): String {
        return SsmlTextProcessor.toSsmlStrengthPinyin(text)
    }

    override fun speak(info: SpeechOptions) {
        curIndex = 0
        files.clear()
        texts.clear()
        info.text.split("\n").forEach {
            if (it.isNotEmpty()) {
                // A line of 260 characters or fewer becomes a single chunk in the else branch
                // below.
                if (it.length > 260) {
                    // 分段的主要策略：按260个字符分段,除此之外,尽量不要把[]中的内容截断到两段中
                    var chunkStart = 0
                    var segIndex = 0
                    while (chunkStart < it.length) {
                        // Example: a 600-character line with no brackets and no trailing Latin run
                        // is cut at 0..260, 260..520 and 520..600.
                        val subEnd = minOf(chunkStart + 260, it.length)
                        val chunk = it.substring(chunkStart, subEnd)
                        // 如果出现[],则找到[的起始下标,保证下一段包含文本里面SSML的内容
                        var index = 0
                        chunk.lastIndexOf("[").apply {
                            // Cut before the last '[' only when no ']' follows it. Position 0 is
                            // excluded, so a chunk is never empty and chunkStart always moves forward.
                            if (this > 0 && this > chunk.lastIndexOf("]")) {
                                index = this
                            }
                        }
                        // Example: if the chunk has its last '[' at 250 and its last ']' at 100,
                        // subText keeps the first 250 characters and the next chunk begins at that
                        // '['.
                        var subText = chunk.substring(0, if (index > 0) index else chunk.length)
                        // 如果最后一个字是英语则将进行智能判断,将最后连续的英语句子合并处理
                        subText.last().apply {
                            // A trailing run of characters in 'A'..'z' is moved to the next chunk.
                            // Tracing "你好 world": scanning back stops at the space, so subText
                            // becomes "你好 " and "world" opens the next chunk. If no break is found
                            // within the last 44 positions, subText stays unchanged. Any cut keeps
                            // at least 3 characters, so chunkStart always advances.
                            if (this in 'A'..'z') {
                                // 此部分用于处理最后的英语句子
                                for (i in 1 until minOf(subText.length - 1, 45)) {
                                    val word = subText[subText.length - i]
                                    if (word !in 'A'..'z') {
                                        // 找到末尾连续的英文字母,放到下一段进行合并处理
                                        subText = subText.substring(0, subText.length - i + 1)
                                        break
                                    }
                                }
                            }
                        }
                        // The name key is files.size, which is the index this chunk will occupy in
                        // files and texts.
                        files.add(
                            TempFilePaths.buildTempFilePath(
                                "${files.size}",
                                info.format
                            )
                        )
                        val textSSML = "<speak>${toPinyinSsml(subText)}</speak>"
                        texts.add(textSSML)
                        // The position advances by the trimmed length rather than 260, so any text
                        // removed by the bracket or letter cuts is read again at the start of the
                        // next chunk.
                        chunkStart += subText.length
                        segIndex++
                    }
                } else {
                    files.add(TempFilePaths.newTempFilePath(info.format))
                    val textSSML = "<speak>${toPinyinSsml(it)}</speak>"
                    texts.add(textSSML)
                }
            }
        }
        bytedanceRequest = BytedanceRequest().apply {
            this.app = BytedanceRequest.APP()
        }
        bytedanceRequest?.user = BytedanceRequest.User()
        bytedanceRequest?.audio = BytedanceRequest.Audio().apply {
            // Speed is derived from pitch: pitch 500 gives (1000/1000)*20 = 20, and pitch 0 gives
            // 10. Volume is truncated, so 95 becomes 9.
            speed = ((info.pitch + 500) / 1000.0f * 20).toInt()
            encoding = info.format
            volume = (info.volume / 10f).toInt()
            // An empty voiceRole sends the voice "other" with no style_name. Otherwise voiceRole
            // is sent as the voice and voiceStyle as style_name.
            voice = if (TextUtils.isEmpty(info.voiceRole)) "other" else info.voiceRole
            if (!TextUtils.isEmpty(info.voiceRole)) {
                this.style_name = info.voiceStyle
            }
            this.voice_type = info.voice
        }
        // Starts the chain at chunk 0. Each later chunk is requested from the onNext of the chunk
        // before it.
        requestChunk()
    }

    /**
     * Sends texts[curIndex], so only one request is ever in flight. With no texts it goes straight
     * to deliverResults, which reports a failure.
     */
    private fun requestChunk() {
        if (texts.isEmpty()) {
            deliverResults()
            return
        }
        bytedanceRequest?.apply {
            request = BytedanceRequest.Request().apply {
                text = texts[curIndex]
            }
        }
        // The chunk's file is opened before its request is sent, and the response bytes are
        // written into it.
        outputStream = FileOutputStream(files[curIndex])
        val api = Http.create(BytedanceInterface::class.java, lifecycle)
        api.textToSpeech(bytedanceRequest!!).subscribe(
            object : DisposableObserver<BytedanceResponse>() {
                override fun onComplete() {}

                override fun onNext(response: BytedanceResponse) {
                    response.apply {
                        // Any code other than 3000 ends the whole chain. The remaining chunks are
                        // not requested and no merge happens.
                        if (code == null || code != 3000) {
                            listener?.onFailed("字节语音网络请求出错")
                            return
                        }
                        val audioBytes = Base64.decode(data, Base64.DEFAULT)
                        outputStream?.write(audioBytes)
                        outputStream?.close()
                    }
                    // After the last chunk is written the results are delivered. Otherwise the
                    // index advances and the next request starts.
                    if (curIndex == files.size - 1) {
                        deliverResults()
                    } else {
                        curIndex++
                        requestChunk()
                    }
                }

                // A transport error also stops the chain, with the same message as a bad response
                // code.
                override fun onError(e: Throwable) {
                    listener?.onFailed("字节语音网络请求出错")
                }
            })
    }

    companion object
}
