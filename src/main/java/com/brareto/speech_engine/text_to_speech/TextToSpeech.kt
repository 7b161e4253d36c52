/*
 * Picks a cloud engine from the voice name, runs synthesis on the RxJava io scheduler, and posts
 * results to the main thread. Call bindLifecycle before speak so the engine is handed the
 * lifecycle, because otherwise setListener receives null.
 */
package com.brareto.speech_engine.text_to_speech

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.brareto.speech_engine.text_to_speech.cloud.AliTtsEngine
import com.brareto.speech_engine.text_to_speech.cloud.BaiduTtsEngine
import com.brareto.speech_engine.text_to_speech.cloud.BvEngine
import com.brareto.speech_engine.text_to_speech.cloud.CloudTtsEngine
import com.brareto.speech_engine.text_to_speech.cloud.MicrosoftSynthesizer
import com.brareto.speech_engine.text_to_speech.engine.TtsEngine

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TextToSpeech {
    var engine: TtsEngine? = null
        private set
    private var lifecycle: Lifecycle? = null

    /**
     * Checks run in order and the first match wins. The numeric test must match the whole string,
     * with an optional minus sign and an optional fraction. For example, "3" or "-1.5" picks
     * BaiduTtsEngine, "BV001" picks BvEngine, "tg_a" picks CloudTtsEngine, and "Xiaoyun" or "12a"
     * fall through to AliTtsEngine.
     */
    private fun createEngine(voice: String): TtsEngine? {
        return when {
            voice.startsWith("ms_") -> {
                MicrosoftSynthesizer()
            }
            voice.matches(Regex("-?\\d+(\\.\\d+)?")) -> {
                BaiduTtsEngine()
            }
            voice.startsWith("BV") -> {
                BvEngine()
            }
            voice.startsWith("tg_") -> {
                CloudTtsEngine();
            }
            else -> {
                AliTtsEngine()
            }
        }
    }

    fun bindLifecycle(lifecycle: Lifecycle) {
        this.lifecycle = lifecycle
        // Each call adds another observer. The observer reads engine only when ON_DESTROY fires,
        // so it destroys whichever engine the latest speak created.
        lifecycle?.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                engine?.destroy()
            }
        })
    }

    /**
     * Wraps the caller's listener so each callback is posted to the main thread rather than invoked
     * directly.
     */
    private class MainThreadListener(private val listener: SpeechListener) : SpeechListener {
        /**
         * scheduleDirect posts the callback and returns at once, so delivery happens later even
         * when this is called on the main thread.
         */
        override fun onFailed(msg: String) {
            AndroidSchedulers.mainThread().scheduleDirect(Runnable { listener.onFailed(msg) })
        }

        override fun onSuccess(path: String) {
            AndroidSchedulers.mainThread().scheduleDirect(Runnable { listener.onSuccess(path) })
        }

    }

    fun speak(info: SpeechOptions, listener: SpeechListener) {
        // The previous engine is only dropped from this field. Nothing in this class destroys it.
        engine = createEngine(info.voice)
        if (engine == null) {
            // This failure goes straight to the caller's listener on the current thread, not
            // through MainThreadListener.
            listener.onFailed("未匹配本地三方引擎")
        } else {
            engine?.setListener(lifecycle, MainThreadListener(listener))
            // engine is captured here, so a later speak call that replaces it does not change
            // which engine this job uses.
            val current = engine
            Schedulers.io().scheduleDirect(Runnable { current?.speak(info) })
        }
    }
}
