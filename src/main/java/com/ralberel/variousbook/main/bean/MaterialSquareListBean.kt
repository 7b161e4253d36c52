package com.ralberel.variousbook.main.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * One item of the material square: type "0" is a video at content_url, any other type an image.
 */
@Keep
data class MaterialSquareListBean(
    var id: String? = "",
    var title: String? = "",
    var type: String? = "",
    var content_url: String = "",
    var cover_image: String? = ""
) : Serializable
