/*
 * Restarts rendering by setting the renderer's started flag if it is clear, then logs the resume.
 */
package com.brareto.engine.base.render

import android.os.Message
import com.brareto.utils_standard.util.LogUtils

class ResumeRenderProcessor : MessageProcessor {
    override fun process(renderer: GLRenderer, message: Message?) {
        if (!renderer.hasStarted()) {
            renderer.setStarted(true)

        }
        LogUtils.log("aaaa RESUME_RENDER")
    }
}
