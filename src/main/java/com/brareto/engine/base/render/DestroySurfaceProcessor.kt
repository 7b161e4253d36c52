/*
 * Destroys the renderer's current EGL surface when the message carries that same render target,
 * then clears it and notifies the renderer; other targets are ignored.
 */
package com.brareto.engine.base.render

import android.opengl.EGL14
import android.os.Message

class DestroySurfaceProcessor : MessageProcessor {

    override fun process(renderer: GLRenderer, message: Message?) {
        val renderTarget = message?.obj as? RenderTarget<*> ?: return
        if (renderTarget != renderer.currentSurface) {
            return
        }

        EGL14.eglDestroySurface(renderer.eglDisplay, renderTarget.eglSurface)
        renderer.currentSurface = null
        renderer.onSurfaceRemoved(renderTarget)
    }
}
