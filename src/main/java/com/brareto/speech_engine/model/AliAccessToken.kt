/*
 * Holds a token reply whose Id and ExpireTime sit under the nested Token field.
 */
package com.brareto.speech_engine.model

class AliAccessToken {

    var Token : TokenBean? = null

    class TokenBean{
        var ExpireTime : Long? = 0
        var Id : String? = ""
    }
}
