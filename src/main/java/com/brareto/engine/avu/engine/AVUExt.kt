package com.brareto.engine.avu.engine

import com.brareto.engine.base.render.RenderScheduler
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Suspends until the next frame. Throws if the dispatcher is null.
 */
suspend fun RenderScheduler.suspendRequireDispatcher(): CoroutineDispatcher {
    awaitFrame()
    return dispatcher!!
}
