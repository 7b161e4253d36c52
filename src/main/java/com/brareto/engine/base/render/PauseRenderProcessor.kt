/*
 * Stops rendering by clearing the renderer's started flag if it is set, then logs the pause.
 */
package com.brareto.engine.base.render

import android.os.Message
import com.brareto.utils_standard.util.LogUtils

class PauseRenderProcessor : MessageProcessor {
    override fun process(renderer: GLRenderer, message: Message?) {
        if (renderer.hasStarted()) {
            renderer.setStarted(false)
        }
        LogUtils.log("aaaa PAUSE_RENDER")
    }
}
