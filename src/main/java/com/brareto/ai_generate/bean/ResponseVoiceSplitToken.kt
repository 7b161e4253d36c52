/*
 * Wraps a nullable token string that defaults to null.
 */
package com.brareto.ai_generate.bean

data class ResponseVoiceSplitToken(
    val token: String? = null
)
