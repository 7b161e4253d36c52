/*
 * Shows the engine's output in a SurfaceView wrapped in a centered FrameLayout inside the
 * container, and keeps one lazily built render target bound to that surface. onLayout works out a
 * render resolution from the project's canvas config, gives the wrapper that size and scales it up
 * to the container width. It stores that factor so the render target's scaleX follows it. The
 * SurfaceHolder callbacks can reach the core renderer only once project is set; they hand the
 * render target over on creation, refresh its viewport on resize and withdraw it on destruction.
 */
package com.brareto.engine.avu.widget

import android.view.Gravity
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import com.brareto.engine.avu.engine.AVUProject
import com.brareto.engine.base.render.RenderTarget
import com.brareto.utils_standard.util.LogUtils

class AVURenderViewBySurfaceView(
    container: FrameLayout,
) : AVURenderView, SurfaceHolder.Callback {

    val sizeListener: SizeChangeListener? = null
    var project: AVUProject? = null
        private set
    var previewWidth: Int? = null
        private set

    val container: FrameLayout = container
    val surfaceView: SurfaceView

    /**
     * The SurfaceView gets its own FrameLayout, added at index 0 so it sits behind the container's
     * other children. addView gives both views FrameLayout params, which the casts rely on. The
     * wrapper, not the SurfaceView, is what onLayout resizes and scales and what view returns.
     */
    init {
        SurfaceView(container.context).let {
            val roundFrameLayout = FrameLayout(it.context)
            roundFrameLayout.addView(it, 0)
            (it.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER
            it.layoutParams = it.layoutParams // 触发布局更新
            container.addView(roundFrameLayout, 0)
            (roundFrameLayout.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER
            roundFrameLayout.layoutParams = roundFrameLayout.layoutParams // 触发布局更新
            it.holder.addCallback(this)
            surfaceView = it
        }
    }

    /**
     * Built on first access, which can come from surfaceCreated or the scale setter. It takes the
     * wrapper's size and position at that moment, and later layouts correct them through
     * setViewportBounds.
     */
    override val glSurface: RenderTarget<Surface> by lazy {
        val previewParent = surfaceView.parent as View
        // 创建一个 GLSurface 用于渲染
        val glSurface = RenderTarget.createForSurface(
            surfaceView.holder.surface,
            previewParent.width,
            previewParent.height,
            previewParent.x.toInt(),
            previewParent.y.toInt(),
        )
        glSurface.scaleX = scale
        return@lazy glSurface
    }

    override val view: View
        get() = surfaceView.parent as View

    /**
     * Assigning this also pushes the value to the render target's scaleX, creating the render
     * target if needed.
     */
    private var scale = 1f
        set(value) {
            field = value
            glSurface.scaleX = value // 更新 GLSurface 的缩放比例
        }

    override var mAVUProject: AVUProject?
        get() = project
        set(value) {
            project = value
        }

    /**
     * Zero or negative values are logged and dropped, so the previous width stays; null lets
     * onLayout fall back to the container width.
     */
    override var targetPreviewWidth: Int?
        get() = previewWidth
        set(value) {
            if (value != null && value <= 0) {
                LogUtils.log("targetPreviewWidth 必须大于 0")
            } else {
                previewWidth = value
            }
        }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val width = container.measuredWidth
        val height = container.measuredHeight
        if (width <= 0 || height <= 0) return
        val project = project ?: return
        val config = project.config ?: return
        val surfaceParent = surfaceView.parent as FrameLayout

        // 1. 设定真实分辨率
        var ratio = config.canvasConfig.ratio.ratioValue
        if (ratio < 0) {
            ratio = width.toFloat() / height.toFloat()
        }
        // Example: a 1080x1920 container, ratio 0.5625 and maxWidth 720 give realWidth 720,
        // realHeight 1280 and scale 1.5, so a 720x1280 wrapper is enlarged to the container width.
        // A negative ratioValue uses the container's own aspect instead.
        val targetResolution = (
                if (ratio < 1) {
                    config.canvasConfig.resolution.maxWidth
                } else {
                    config.canvasConfig.resolution.maxHeight
                }
                )
        var realWidth = previewWidth ?: width.coerceAtMost(targetResolution)
        var realHeight = (realWidth / ratio).toInt()
        // The longer side is capped at 4096 and the other side is recomputed from the ratio, so
        // width 5000 at ratio 2 becomes 4096x2048.
        if (realWidth > 4096 || realHeight > 4096) { // GPU规格大小处理
            if (realWidth > realHeight) {
                realWidth = 4096
                realHeight = (realWidth / ratio).toInt()
            } else {
                realHeight = 4096
                realWidth = (realHeight * ratio).toInt()
            }
        }
        val scale = (width.toFloat() / realWidth.toFloat())
        // Posted so that it reads the wrapper's position after this layout pass. It is queued
        // before the early return below, so it runs even when the size is unchanged.
        surfaceParent.post {
            glSurface.setViewportBounds(
                realWidth,
                realHeight,
                surfaceParent.x.toInt(),
                surfaceParent.y.toInt(),
            )
            sizeListener?.onSizeChanged(realWidth, realHeight) // 通知尺寸变化
        }
        if (surfaceParent.width == realWidth &&
            surfaceParent.height == realHeight &&
            scale == this.scale
        ) return // 如果当前尺寸和要设置的尺寸相同, 则不更新
        if (scale.isNaN()) return // 如果 NaN, 则不处理
        (surfaceParent.layoutParams as FrameLayout.LayoutParams).let {
            it.width = realWidth
            it.height = realHeight
            surfaceParent.layoutParams = it // 设置尺寸
        }
        surfaceParent.scaleX = scale
        surfaceParent.scaleY = scale
        this.scale = scale // 更新缩放比例

        LogUtils.log("surface", "realWidth = $realWidth , realHeight = $realHeight , scale = $scale")
    }

    /**
     * The render target is retargeted even while the renderer is suspended. Otherwise the renderer
     * drops a current surface bound to another target, adds this one and requests a frame.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        glSurface.target = holder.surface
        val coreRender = project?.coreRender
        if (coreRender?.isSuspended() == true) return
        coreRender?.also {
            it.currentSurface?.also { old ->
                if (old.target != holder.surface) {
                    it.removeSurface(old)
                }
            }
            it.addSurface(glSurface)
            it.requestRender()
        }
    }

    /**
     * The renderer re-attaches only if its current surface already targets this holder's surface.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        val coreRender = project?.coreRender
        if (coreRender?.isSuspended() == true) return
        val surfaceParent = surfaceView.parent as View
        glSurface.setViewportBounds(
            width,
            height,
            surfaceParent.x.toInt(),
            surfaceParent.y.toInt(),
        )
        sizeListener?.onSizeChanged(width, height) // 通知尺寸变化

        coreRender?.also {
            it.currentSurface?.also { old ->
                if (old.target == holder.surface) {
                    it.attachSurface(glSurface)
                }
            }
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        project?.let {
            val coreRender = it.coreRender
            coreRender?.also {
                it.currentSurface?.also { old ->
                    if (holder.surface == old.target) {
                        it.removeSurface(old)
                        it.requestRender()
                    }
                }
            }
        }
    }

}
