/*
 * Shows the engine's output in a transparent TextureView placed centered at the back of the
 * container, with one lazily built render target bound to its SurfaceTexture. onLayout works out a
 * render resolution from the project's canvas config, gives the TextureView that size and scales
 * it up to the container width. It stores that factor so the render target's scaleX follows it.
 * The SurfaceTextureListener callbacks can reach the core renderer only once project is set; they
 * hand the render target over when the texture becomes available, refresh its viewport on resize
 * and withdraw it on destruction.
 */
package com.brareto.engine.avu.widget

import android.graphics.SurfaceTexture
import android.view.Gravity
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import com.brareto.engine.avu.engine.AVUProject
import com.brareto.engine.base.render.RenderTarget
import com.brareto.utils_standard.util.LogUtils

class AVURenderViewByTextureView(
    container: FrameLayout,
) : AVURenderView, TextureView.SurfaceTextureListener {

    val sizeListener: SizeChangeListener? = null
    var project: AVUProject? = null
        private set
    var previewWidth: Int? = null
        private set

    val container: FrameLayout = container
    /**
     * Index 0 puts the view behind the container's other children, and addView supplies the
     * FrameLayout params the cast relies on. Because it is not opaque, pixels the engine leaves
     * transparent show what lies behind it.
     */
    private val textureView: TextureView = TextureView(container.context).also {
        container.addView(it, 0)
        (it.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER
        it.layoutParams = it.layoutParams // 触发布局更新
        it.surfaceTextureListener = this
        it.isOpaque = false
    }

    /**
     * Built on first access, which can come from onLayout, the scale setter or the availability
     * callback. It uses the TextureView's current texture, size and position, which
     * setViewportBounds and the target assignment later replace.
     */
    override val glSurface: RenderTarget<SurfaceTexture> by lazy {
        // 创建一个 GLSurface 用于渲染
        val glSurface = textureView.run {
            RenderTarget.createForTexture(
                surfaceTexture,
                width,
                height,
                x.toInt(),
                y.toInt(),
            )
        }
        glSurface.scaleX = scale
        return@lazy glSurface
    }

    override val view: View
        get() = textureView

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

        // 1. 设定真实分辨率
        var ratio = config.canvasConfig.ratio.ratioValue
        if (ratio < 0) {
            ratio = width.toFloat() / height.toFloat()
        }
        // Example: a 1080x1920 container, ratio 0.5625 and maxWidth 720 give realWidth 720,
        // realHeight 1280 and scale 1.5, so a 720x1280 view is enlarged to fill the container
        // width. A negative ratioValue uses the container's own aspect instead.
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

        // The viewport is set at once and again from the posted runnable, which reads the view's
        // position after this layout pass. Both run before the early return, so they happen even
        // when the size is unchanged.
        glSurface.setViewportBounds(
            realWidth,
            realHeight,
            textureView.x.toInt(),
            textureView.y.toInt(),
        )
        textureView.post {
            glSurface.setViewportBounds(
                realWidth,
                realHeight,
                textureView.x.toInt(),
                textureView.y.toInt(),
            )
            sizeListener?.onSizeChanged(realWidth, realHeight) // 通知尺寸变化
        }
        // If the view already has this size and scale, the layout params and scale are left alone,
        // which avoids another layout request.
        if (textureView.width == realWidth &&
            textureView.height == realHeight &&
            scale == this.scale
        ) return // 如果当前尺寸和要设置的尺寸相同, 则不更新
        if (scale.isNaN()) return // 如果 NaN, 则不处理
        (textureView.layoutParams as FrameLayout.LayoutParams).let {
            it.width = (realWidth)
            it.height = (realHeight)
            textureView.layoutParams = it // 设置尺寸
        }
        textureView.scaleX = scale
        textureView.scaleY = scale
        this.scale = scale // 更新缩放比例
        LogUtils.log("surface", "realWidth = $realWidth , realHeight = $realHeight , scale = $scale")
    }

    /**
     * The render target is retargeted even while the renderer is suspended. Otherwise the renderer
     * drops a current surface bound to another texture, adds this one and requests a frame.
     */
    override fun onSurfaceTextureAvailable(
        surface: SurfaceTexture,
        width: Int,
        height: Int
    ) {
        glSurface.target = surface
        val coreRender = project?.coreRender
        if (coreRender?.isSuspended() == true) return

        coreRender?.also {
            it.currentSurface?.also { old ->
                if (old.target != surface) {
                    it.removeSurface(old)
                }
            }
            LogUtils.log(
                "surface",
                "realWidth = ${glSurface.viewport.width} , realHeight = ${glSurface.viewport.height} , scale = $scale"
            )
            it.addSurface(glSurface)
            it.requestRender()
        }
    }

    /**
     * The renderer re-attaches only if its current surface already targets this texture, so a
     * stale texture is never re-bound here.
     */
    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        val coreRender = project?.coreRender
        if (coreRender?.isSuspended() == true) return
        glSurface.setViewportBounds(
            width,
            height,
            textureView.x.toInt(),
            textureView.y.toInt(),
        )
        LogUtils.log(
            "surface",
            "realWidth = ${glSurface.viewport.width} , realHeight = ${glSurface.viewport.height} , scale = $scale"
        )
        sizeListener?.onSizeChanged(width, height) // 通知尺寸变化

        coreRender?.also {
            it.currentSurface?.also { old ->
                if (old.target == surface) {
                    it.attachSurface(glSurface)
                }
            }
        }
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    /**
     * The renderer releases its surface only when that surface points at this texture. Returning
     * true tells TextureView to release the SurfaceTexture itself after this call.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        project?.let {
            val coreRender = it.coreRender
            coreRender?.also {
                it.currentSurface?.also { old ->
                    if (surface == old.target) {
                        it.removeSurface(old)
                        it.requestRender()
                    }
                }
            }
        }
        return true
    }

}
