/*
 * Joins app credentials, user, audio settings and request text into one request. Each part stays
 * null until it is assigned.
 */
package com.brareto.speech_engine.model

import java.util.UUID

class BytedanceRequest {

    var app: APP? = null
    var user: User? = null
    var audio: Audio? = null
    var request: Request? = null

    class APP {
        var appid = "YOUR_APP_ID"
        var token =
            "YOUR_ACCESS_TOKEN"
        var cluster = "volcano_tts"
    }

    class User {
        var uid = "123"
        var city = "杭州"
    }

    class Audio {
        /**
         * Both voice fields start empty, so they must be filled in for each request.
         */
        var voice_type: String = ""
        var encoding: String = "mp3"
        var speed: Int = 10
        var voice = ""
        var rate: Int = 24000
        var pitch: Int = 10
        var volume: Int = 10
        var style_name = ""
    }

    class Request {
        /**
         * Each new Request gets a fresh random UUID. It is stored as a UUID, not a String.
         */
        var reqid = UUID.randomUUID()
        var text = ""
        var operation = "query"
        var text_type = "plain"
    }
}
