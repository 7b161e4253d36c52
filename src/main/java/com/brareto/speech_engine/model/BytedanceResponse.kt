/*
 * Holds a reply with the request id, status code, message, sequence number and a data string.
 */
package com.brareto.speech_engine.model

class BytedanceResponse {

    var reqid: String? = null
    var code: Int? = null
    var message: String? = null
    var sequence: Int? = null
    var data: String? = null
}
