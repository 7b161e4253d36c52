/*
 * Pairs an image url with an integer suggestion code for it.
 */
package com.brareto.ai_generate.bean

data class ResponseImageLegal(
    val url: String,
    val suggestion: Int
)
