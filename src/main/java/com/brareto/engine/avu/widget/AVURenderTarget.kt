/*
 * Exposes a host's render target, its on-screen view, the bound project and an optional preview
 * width.
 */
package com.brareto.engine.avu.widget

import android.view.View
import com.brareto.engine.avu.engine.AVUProject
import com.brareto.engine.base.render.RenderTarget

/**
 * 渲染目标
 */
interface AVURenderTarget {
    val glSurface: RenderTarget<*>
    val view: View
    var mAVUProject: AVUProject?
    var targetPreviewWidth: Int?
}
