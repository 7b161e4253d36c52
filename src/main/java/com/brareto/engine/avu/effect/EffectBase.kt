/*
 * Base render for an effect. The three surface callbacks map onto onCreate, onUpdate and
 * onDestroy, which subclasses override. It also holds the job and start time that
 * waitEffectCreated polls and waits on, and onDraw is not called from these callbacks.
 */
package com.brareto.engine.avu.effect

import com.brareto.engine.avu.engine.AVUCoreRender
import com.brareto.engine.avu.node.ElementRender
import com.brareto.engine.base.render.SurfaceCallback
import kotlinx.coroutines.Job

abstract class EffectBase : SurfaceCallback<AVUCoreRender> {

    var job: Job? = null

    /**
     * Id of this effect's element in the native GL SDK; -1 until the SDK has created it.
     */
    var jniId = -1

    var startTime = -1L
        private set

    /**
     * Started means startTime has left its -1 default, and only this class can change startTime.
     */
    val isStarted get() = startTime != -1L

    open fun setVisible(visible: Boolean) {}

    override fun onSurfaceCreated(surface: AVUCoreRender) {
        onCreate(surface)
    }

    override fun onSurfaceChanged(surface: AVUCoreRender) {
        onUpdate(surface)
    }

    override fun onSurfaceDestroyed(surface: AVUCoreRender) {
        onDestroy(surface)
    }

    open fun onCreate(arg: AVUCoreRender) {
    }

    open fun onUpdate(arg: AVUCoreRender) {
    }

    open fun onDraw(arg: AVUCoreRender) {
    }

    open fun onDestroy(arg: AVUCoreRender) {
    }

    open var elementRender: ElementRender<*>? = null
}
