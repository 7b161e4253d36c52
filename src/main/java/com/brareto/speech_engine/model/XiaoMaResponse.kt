/*
 * Holds a status, a message, and data that carries a result URL. Status defaults to 0.
 */
package com.brareto.speech_engine.model

class XiaoMaResponse {

    var data : Data? = null
    var status : Int = 0
    var msg : String = ""

    class Data{
        var xiaomapeiyin_result_url : String? = ""
    }
}
