/*
 * Draws one frame on the current surface while the renderer is started, and asks for another frame
 * when frame timing is enabled.
 */
package com.brareto.engine.base.render

import android.os.Message
import com.brareto.utils_standard.util.LogUtils

class RenderFrameProcessor : MessageProcessor {
    override fun process(renderer: GLRenderer, message: Message?) {
        if (!renderer.isStarted()) {
            LogUtils.logWithTag("GLRendererThread", "render is not running")
            return
        }

        val target = renderer.currentSurface ?: return
        renderer.setDirty(true)

        // renderSurface makes target current, draws it and swaps its buffers.
        renderer.renderSurface()

        if (renderer.isFrameTimeEnabled()) {
            renderer.requestRender()
        }
        // The dirty flag stays set only while this frame is drawn and the next one is requested.
        renderer.setDirty(false)
    }
}
