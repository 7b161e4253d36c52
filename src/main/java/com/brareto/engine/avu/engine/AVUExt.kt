package com.brareto.engine.avu.engine

import com.brareto.engine.base.render.RenderScheduler
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/**
 * Suspends until the next frame. Throws if the dispatcher is null.
 */
suspend fun RenderScheduler.suspendRequireDispatcher(): CoroutineDispatcher {
    awaitFrame()
    return dispatcher!!
}

/**
 * The render thread's dispatcher, for running a block on that thread. Throws if it is not set up
 * yet.
 */
fun getRenderContext(scheduler: RenderScheduler): CoroutineContext = scheduler.dispatcher!!
