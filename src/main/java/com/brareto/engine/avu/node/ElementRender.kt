/*
 * Renderer bound to a RenderNode of the same data type. It supplies the prepare, update and draw
 * steps that the node's methods call.
 */
package com.brareto.engine.avu.node

import com.brareto.engine.avu.engine.AVUCoreRender
import com.brareto.engine.base.render.SurfaceCallback

abstract class ElementRender<D : NodeData> : SurfaceCallback<AVUCoreRender> {

    abstract val node: RenderNode<D, out ElementRender<D>>

    abstract fun drawFrame(render: AVUCoreRender)

    abstract fun prepareFrame(render: AVUCoreRender)

    abstract fun updateFrame(render: AVUCoreRender)
}
