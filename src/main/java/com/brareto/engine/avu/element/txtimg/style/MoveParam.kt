package com.brareto.engine.avu.element.txtimg.style

import java.io.Serializable

class MoveParam: Serializable{
    var previewWidth = 1080f
    get() {
        // 0 means unset; fall back to the default width
        if (field == 0f) field = 1080f
        return field
    }
    var scale = 1f
    var centerX = 0f
    var centerY = 0f
    var rotateDegree = 0f
    var measureCanvasWidth = 1080f
    get() {
        // 0 means unset; fall back to the default width
        if (field == 0f) field = 1080f
        return field
    }
    /**
     * Widths are read through their getters, so a zero width on the source becomes 1080 there and
     * in this copy.
     */
    fun cloneFrom(param: MoveParam){
        previewWidth = param.previewWidth
        scale = param.scale
        centerX = param.centerX
        centerY = param.centerY
        rotateDegree = param.rotateDegree
        measureCanvasWidth = param.measureCanvasWidth
    }
}
