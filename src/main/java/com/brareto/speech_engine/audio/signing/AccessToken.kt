/*
 * Mutable holder for a code, a token and a secret.
 */
package com.brareto.speech_engine.audio.signing

class AccessToken {
    var code = 0
    var token: String? = null
    var secret: String? = null
}
