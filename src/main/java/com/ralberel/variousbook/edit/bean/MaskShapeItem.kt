package com.ralberel.variousbook.edit.bean

/**蒙版
 * */
data class MaskShapeItem(
    val id: String?,
    val name: String?,
    val order_num: String?,
    val pre_icon: String?,
    val reserved: String?,
    val shape_icon: String?,
    val tag: String?,
    val tag_name: String?
)
