/*
 * Declares what each speech engine offers: speak turns the options' text into audio, setListener
 * registers where results go, and destroy.
 */
package com.brareto.speech_engine.text_to_speech.engine

import androidx.lifecycle.Lifecycle
import com.brareto.speech_engine.text_to_speech.SpeechListener
import com.brareto.speech_engine.text_to_speech.SpeechOptions

/**
 * 定义语音合成引擎的标准行为
 */
interface TtsEngine {

    /**
     * 将 info 中的文字转换为语音
     */
    fun speak(info: SpeechOptions)

    /**
     * 结果回调
     */
    fun setListener(lifecycle: Lifecycle?, listener: SpeechListener)

    fun destroy()

}
