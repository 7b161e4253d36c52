package com.ralberel.variousbook.edit.bean

import android.graphics.RectF

/**
 * Only maskShapePath can be reassigned after construction; other paths stay fixed.
 */
data class MaskShapeResult(
    var maskShapePath: String,  //  蒙版 path
    val resourcePath: String,  //  原始图片 path
    val videoThumbPath: String? = null,      //  视频缩略图 视频的时候才有
    val cropRectf: RectF,        //  在原图中的坐标位置
    val cropPicPath: String, //呈现在桌面上的，就是那张区域图
)
