/*
 * Node that holds child nodes in a copy-on-write list. Iterating the list works on a snapshot,
 * even if children are added or removed meanwhile.
 */
package com.brareto.engine.avu.node.composite

import com.brareto.engine.avu.node.ElementRender
import com.brareto.engine.avu.node.NodeData
import com.brareto.engine.avu.node.RenderNode
import java.util.concurrent.CopyOnWriteArrayList

open class CompositeRenderNode : RenderNode<NodeData, ElementRender<NodeData>>() {

    var children = CopyOnWriteArrayList<RenderNode<*, *>>()
        private set

    open val childCount get() = children.size

    override fun dispose() {
        // Children are disposed before this node's own effects, and an exception from one child
        // stops the rest.
        children.forEach { renderNode -> renderNode.dispose() }
        super.dispose()
    }
}
