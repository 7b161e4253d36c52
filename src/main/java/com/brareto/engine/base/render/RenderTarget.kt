/*
 * Holds one render destination: the wrapped Surface or SurfaceTexture, its EGL surface handle,
 * scale factors and viewport, plus a dirty flag that records changes. Instances come only from the
 * companion factories, which set the target and viewport, so every new object starts out marked
 * dirty.
 */
package com.brareto.engine.base.render

import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.opengl.EGLSurface
import android.view.Surface

class RenderTarget<T> private constructor(val surfaceType: GLSurfaceType) {
    var eglSurface: EGLSurface = EGL14.EGL_NO_SURFACE

    /** 缩放比例 */
    var scaleX: Float = 1f
    var scaleY: Float = 1f

    private var _target: T? = null
    var target: T?
        get() = _target
        set(value) {
            // The check uses equals, so assigning an equal object leaves dirty untouched, while
            // any different value, including null, sets it.
            if (value != _target) dirty = true
            _target = value
        }

    /** 视口区域 */
    val viewport = Viewport()

    /** 脏标志位（对象是否被修改） */
    var dirty: Boolean = false
        /**
         * Only this class can set the flag, and the code here never sets it back to false.
         */
        private set

    /** 设置视口位置与大小，并标记为脏 */
    fun setViewportBounds(w: Int, h: Int, x: Int, y: Int) {
        viewport.width = w
        viewport.height = h
        viewport.x = x
        viewport.y = y
        dirty = true
    }

    companion object {
        /** 创建基于 Surface 的渲染目标 */
        fun createForSurface(surface: Surface, w: Int, h: Int, x: Int = 0, y: Int = 0) =
            RenderTarget<Surface>(GLSurfaceType.WINDOW_SURFACE).apply {
                target = surface
                setViewportBounds(w, h, x, y)
            }

        /** 创建基于 SurfaceTexture 的渲染目标 */
        fun createForTexture(surfaceTexture: SurfaceTexture?, w: Int, h: Int, x: Int = 0, y: Int = 0) =
            RenderTarget<SurfaceTexture>(GLSurfaceType.WINDOW_SURFACE).apply {
                target = surfaceTexture
                setViewportBounds(w, h, x, y)
            }
    }
}
