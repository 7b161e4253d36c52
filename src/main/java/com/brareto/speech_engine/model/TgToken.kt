/*
 * Holds a code string and a result that carries the token and its expire time.
 */
package com.brareto.speech_engine.model

class TgToken {

    var result: Result? = null
    var code: String? = ""

    class Result {
        var token: String? = null
        var expireTime: Long? = null
    }
}
