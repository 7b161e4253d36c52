/*
 * Holds the mutable parameters of one synthesis request. TextToSpeech.speak reads voice to choose
 * an engine, and the default voice matches none of its prefixes, so it is served by AliTtsEngine.
 */
package com.brareto.speech_engine.text_to_speech

class SpeechOptions {
    /**
     * 服务器返回音频格式
     */
    var format: String = "mp3"

    /**
     * 采样率
     */
    private var sampleRate: Int = 16000

    /**
     * 音量
     */
    var volume: Int = 100

    /**
     * 语速
     */
    var speed: Int = 0

    /**
     * 语调
     */
    var pitch: Int = 0

    /**
     * 合成文本
     */
    var text: String = ""

    /**
     * 发声人
     */
    var voice: String = "Xiaoyun"

    /**
     * 角色
     */
    var voiceRole: String = ""

    /**
     * 风格
     */
    var voiceStyle: String = ""

    /**
     * 附加参数
     */
    private var extraParams: String = ""

}
