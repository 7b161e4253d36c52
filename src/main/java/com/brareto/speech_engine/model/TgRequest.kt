/*
 * Builds a request of type "url" with a dialog product id, an audio block that is never null, and
 * optional speech settings.
 */
package com.brareto.speech_engine.model

class TgRequest {

    var type = "url"

    var dialog: Dialog? = null
    var audio: Audio = Audio()

    var tts: TTS? = null

    class Dialog {
        var productId = "YOUR_PRODUCT_ID"
    }

    class Audio {
        var longText = true
    }

    class TTS {
        var text: String? = ""

        var voiceId: String? = ""

        /**
         * A Float that defaults to 1, while volume is an Int that defaults to 100.
         */
        var speed = 1f

        var volume = 100

        var textType = "text"
    }
}
