/*
 * Installs the render target carried by a message as the renderer's current surface. It destroys
 * any previous EGL surface, creates a new one and notifies the renderer.
 */
package com.brareto.engine.base.render

import android.opengl.EGL14
import android.os.Message
import com.brareto.utils_standard.util.LogUtils

class SetSurfaceProcessor : MessageProcessor {
    //设置消息中携带的surface
    override fun process(renderer: GLRenderer, message: Message?) {
        val target = message?.obj as? RenderTarget<*> ?: return

        //判断是否有未释放的 surface
        val old = renderer.currentSurface
        if (old != null) {
            EGL14.eglDestroySurface(renderer.eglDisplay, old.eglSurface)
        }
        renderer.currentSurface = target
        LogUtils.i("GLRendererThread", "set surface:" + target)

        renderer.createEglSurface(target)

        renderer.onSurfaceAdded(target)

        // Requests a first frame for the new surface when frame timing is enabled.
        if (renderer.isFrameTimeEnabled()) {
            renderer.requestRender()
        }
    }
}
