/*
 * Logs nested point lists as one entry, with each inner list on its own line as (x,y) pairs.
 */
package com.brareto.engine.avu.effect.super_distortion.def

import android.graphics.PointF
import com.brareto.utils_standard.util.LogUtils

/**
 * 二维点列表输出
 */
fun ArrayList<ArrayList<PointF>>.printPoints(tag: String) {
    val stringBuffer = StringBuffer()
    forEach { pointList ->
        pointList.forEach {
            stringBuffer.append("(${it.x},${it.y})")
        }
        // An empty inner list still produces a blank line.
        stringBuffer.append("\n")
    }
    LogUtils.log("$tag->printPoints:\n$stringBuffer")
}
