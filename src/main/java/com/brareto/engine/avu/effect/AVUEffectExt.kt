/*
 * Extensions on any AVUEffect that reach its core render or suspend until its render has started.
 */
package com.brareto.engine.avu.effect

import com.brareto.engine.avu.node.coreRenderOf
import kotlinx.coroutines.yield

private val TIME_PARAM = AVUEffectParam(name = "GL_PARAM_AC_TIME")

private val START_TIME_PARAM = AVUEffectParam(name = "GL_PARAM_AC_START_TIME")

private val END_TIME_PARAM = AVUEffectParam(name = "GL_PARAM_AC_END_TIME")

private val FPS_PARAM = AVUEffectParam(name = "GL_PARAM_AC_FPS")

private val EXPORT_RATIO_PARAM = AVUEffectParam(name = "GL_PARAM_AC_EXPORT_RATIO")

/**
 * Null when the effect's render has no element render.
 */
fun AVUEffect<*>.coreRenderOf() = effectRender.elementRender?.coreRenderOf()

/**
 * Returns startTime at once if the render has started. Otherwise it yields until a job is
 * attached, waits for that job to finish, and returns startTime as it stands then.
 */
suspend fun AVUEffect<*>.waitEffectCreated(): Long {
    val render = effectRender
    if (render.isStarted) {
        return render.startTime
    }

    // poll until the render has been given its job
    while (render.job == null) {
        yield()
    }

    render.job?.join()

    return render.startTime
}
