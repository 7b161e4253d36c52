/*
 * Coroutine dispatcher that runs blocks on the GLRenderer thread by posting them to its handler,
 * and resumes them in place when they are already on that looper.
 */
package com.brareto.engine.base.render

import android.os.Looper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

class RenderDispatcher(private val renderer: GLRenderer) : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        renderer.post { block.run() }
    }

    override fun isDispatchNeeded(context: CoroutineContext): Boolean {
        return (Looper.myLooper() != renderer.looper)
    }
}
