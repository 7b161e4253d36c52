package com.ralberel.variousbook.edit.bean

/**素材数据
 * */
data class MaterialBean(
    val id: String?,
    val tag: String?,
    val title: String?,
    val pre_img: String?,
    val content_img: String?
)
