/*
 * Holds an audio clip's path and duration; play time defaults to 0L.
 */
package com.brareto.ai_generate.bean

data class AudioMaterial(
    val path: String,
    val duration: Long,
    val playTime: Long = 0L
)
