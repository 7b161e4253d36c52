/*
 * Holds a token reply, which carries either the access token and its lifetime or an error.
 */
package com.brareto.speech_engine.model

class BaiduToken {

    var error: String? = null
    var access_token: String? = null
    var expires_in: Long? = null

}
