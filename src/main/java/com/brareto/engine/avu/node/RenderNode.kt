/*
 * Base node tying data of type T to an element render R. Surface creation runs prepare, and a
 * surface change runs update. prepare, update and draw each pass the call on to the element render
 * and do nothing if none is set. dispose sends the surface-destroyed callback to every effect of
 * the data.
 */
package com.brareto.engine.avu.node

import com.brareto.engine.avu.engine.AVUCoreRender
import com.brareto.engine.base.render.SurfaceCallback

abstract class RenderNode<T : NodeData, R : ElementRender<T>> : SurfaceCallback<AVUCoreRender> {

    /**
     * Null until the node is given its data; views clear it again when they release the node.
     */
    var data: T? = null

    /**
     * Only this class can set it; -1 means the node is not valid.
     */
    var index = -1
        private set

    var depth = 0

    open lateinit var coreRender: AVUCoreRender

    open var elementRender: R? = null

    val isValid get() = index != -1

    override fun onSurfaceCreated(surface: AVUCoreRender) {
        prepare(surface)
    }

    override fun onSurfaceChanged(surface: AVUCoreRender) {
        update(surface)
    }

    override fun onSurfaceDestroyed(surface: AVUCoreRender) {
        draw(surface)
    }

    open fun draw(arg: AVUCoreRender) {
        elementRender?.drawFrame(arg)
    }

    open fun prepare(arg: AVUCoreRender) {
        elementRender?.prepareFrame(arg)
    }

    open fun update(arg: AVUCoreRender) {
        elementRender?.updateFrame(arg)
    }

    open fun dispose() {
        // Does nothing when data is null. If data has effects, coreRender must already be set, or
        // reading it throws UninitializedPropertyAccessException.
        data?.effects?.forEach { it.effectRender.onSurfaceDestroyed(coreRender) }
    }
}
