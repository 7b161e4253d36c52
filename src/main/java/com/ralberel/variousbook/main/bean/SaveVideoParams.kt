/*
 * Bundles options for saving a video, with defaults for every field.
 */
package com.ralberel.variousbook.main.bean

data class SaveVideoParams(
    val waterMark: String = "", val isAI: Boolean = false,
    val moduleFrom: String = "",
    val videoPath: String = "",
)
