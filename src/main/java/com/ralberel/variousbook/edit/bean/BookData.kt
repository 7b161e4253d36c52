/*
 * Serializable mutable bean holding bgPic, bgVideo, progress and scaleW, which defaults to 1080.
 */
package com.ralberel.variousbook.edit.bean

import java.io.Serializable

data class BookData(var bgPic: String? = null, var bgVideo: String? = null, var progress: Int = 0, var scaleW: Int = 1080) : Serializable
