/*
 * Holds the settings for one speech request: app key, token, text, format, sample rate, voice, and
 * volume, speed and pitch rates. Every field starts null.
 */
package com.brareto.speech_engine.model

class AliRequest {
    var appkey : String? = null
    var token : String? = null
    var text : String? = null
    var format : String? = null
    var sample_rate : Int? = null
    var voice : String? = null
    var volume : Int? = null
    var speech_rate : Int? = null
    var pitch_rate : Int? = null
}
