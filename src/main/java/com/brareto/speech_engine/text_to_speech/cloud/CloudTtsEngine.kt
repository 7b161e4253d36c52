/*
 * Speaks text through a cloud service in three steps. First it gets a token if the cached one is
 * near expiry, then it requests synthesis, then it downloads the returned audio URL to a temp
 * file. The token and its expiry live in PrefsStore under tg_token and tg_expire_time, so they are
 * shared across instances and launches. setListener should come first: its lifecycle goes to every
 * Http.create call, and a null listener drops all results. Success and failure both arrive through
 * the listener, and download results arrive on an io thread.
 */
package com.brareto.speech_engine.text_to_speech.cloud

import androidx.lifecycle.Lifecycle
import com.brareto.network.Http
import com.brareto.speech_engine.SsmlTextProcessor
import com.brareto.speech_engine.audio.TempFilePaths
import com.brareto.speech_engine.audio.signing.RequestSigner
import com.brareto.speech_engine.model.TgRequest
import com.brareto.speech_engine.model.TgResponse
import com.brareto.speech_engine.model.TgToken
import com.brareto.speech_engine.model.TgTokenRequest
import com.brareto.speech_engine.net.TgApiInterface
import com.brareto.speech_engine.net.TgTokenApiInterface
import com.brareto.speech_engine.text_to_speech.SpeechListener
import com.brareto.speech_engine.text_to_speech.SpeechOptions
import com.brareto.speech_engine.text_to_speech.engine.TtsEngine
import com.brareto.utils_standard.util.PrefsStore
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 文件描述：TalkingGenie 云端语音合成("tg_" 发声人). The server takes the whole text (long text
 * mode) and answers an audio URL, which is downloaded to a temp file.
 */
class CloudTtsEngine : TtsEngine {
    /**
     * Nulled by destroy; every callback uses ?., so results that arrive later are dropped.
     */
    private var listener: SpeechListener? = null
    /**
     * Passed to each Http.create; stays null if setListener was given null.
     */
    private var lifecycle: Lifecycle? = null

    override fun setListener(lifecycle: Lifecycle?, listener: SpeechListener) {
        this.listener = listener
        this.lifecycle = lifecycle
    }

    override fun destroy() {
        // Requests already in flight keep running; only their reports are dropped.
        listener = null
    }

    override fun speak(info: SpeechOptions) {
        // token 过期前一分钟即重新获取
        if (PrefsStore.getInstance().getLong("tg_expire_time", 0L) - 60 * 1000 > System.currentTimeMillis()) {
            requestSpeech(info)
            return
        }
        val request = TgTokenRequest()
        // Signed over productId followed by timeStamp, keyed by publicKey, all as TgTokenRequest
        // sets them.
        request.sign = RequestSigner.sign(request.productId + request.timeStamp, request.publicKey)
        Http.create(TgTokenApiInterface::class.java, lifecycle).getToken(request)
            .subscribe(object : DisposableObserver<TgToken>() {
                override fun onNext(tgToken: TgToken) {
                    val token = tgToken.result?.token
                    // A null or empty token stores nothing, so the next speak tries to fetch
                    // again.
                    if (token.isNullOrEmpty()) {
                        listener?.onFailed("语音合成授权失败")
                        return
                    }
                    PrefsStore.getInstance().putString("tg_token", token)
                    // A missing expireTime stores 0, so the next speak fetches again.
                    PrefsStore.getInstance().putLong("tg_expire_time", tgToken.result?.expireTime ?: 0L)
                    requestSpeech(info)
                }

                // Every error, network failures included, is reported as an authorisation failure,
                // with no retry.
                override fun onError(e: Throwable) {
                    listener?.onFailed("语音合成授权失败")
                }

                override fun onComplete() {}
            })
    }

    private fun requestSpeech(info: SpeechOptions) {
        val request = TgRequest()
        request.dialog = TgRequest.Dialog()
        request.tts = TgRequest.TTS().apply {
            text = SsmlTextProcessor.stripTags(info.text)
            // removePrefix changes only a leading "tg_", so "tg_abc" gives "abc" and a voice
            // without it passes unchanged.
            voiceId = info.voice.removePrefix("tg_")
            // pitch carries the speed, as in the other engines: 0 gives 1.0, 500 gives 1.5.
            speed = (info.pitch + 1000) / 1000f
            volume = info.volume
        }
        Http.create(TgApiInterface::class.java, lifecycle).textToSpeech(request)
            .subscribe(object : DisposableObserver<TgResponse>() {
                override fun onNext(response: TgResponse) {
                    val url = response.result?.tts?.url
                    if (url.isNullOrEmpty()) {
                        listener?.onFailed("语音合成失败")
                        return
                    }
                    // Moved to an io thread because download blocks on execute(); onSuccess and
                    // onFailed are then called from that thread.
                    Schedulers.io().scheduleDirect { download(url, TempFilePaths.newTempFilePath(info.format)) }
                }

                override fun onError(e: Throwable) {
                    listener?.onFailed("语音合成失败")
                }

                override fun onComplete() {}
            })
    }

    /**
     * A blocking call; any exception from the request or the file write ends in onFailed.
     */
    private fun download(url: String, path: String) {
        try {
            OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) {
                    listener?.onFailed("语音下载失败")
                    return
                }
                // Overwrites any file at path; use closes both streams.
                File(path).outputStream().use { body.byteStream().copyTo(it) }
                // Called only after the output stream has been closed.
                listener?.onSuccess(path)
            }
        } catch (e: Exception) {
            listener?.onFailed("语音下载失败")
        }
    }
}
