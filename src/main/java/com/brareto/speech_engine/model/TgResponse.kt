/*
 * Holds a status and an optional audio URL nested under result and then tts.
 */
package com.brareto.speech_engine.model

class TgResponse {

    var result: Result? = null
    var status: Int? = null

    class Result {
        var tts: TTS? = null

        class TTS {
            var url: String? = null
        }
    }
}
