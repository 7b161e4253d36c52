/*
 * Bundles request fields as strings; appkey gets a fixed default when omitted.
 */
package com.brareto.ai_generate.bean

data class BytedanceVoiceRequest(
    val token: String,
    val namespace: String,
    val data: String,
    val payload: String,
    val appkey: String = "YOUR_APP_KEY"
)
