/*
 * Immutable value pair holding an image string and an audio string.
 */
package com.brareto.ai_generate.bean

data class TaskParams(
    val image: String,
    val audio: String
)
