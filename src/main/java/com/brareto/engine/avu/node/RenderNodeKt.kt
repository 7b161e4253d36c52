/*
 * Shortcuts from nodes and element renders to data, effects and the core render.
 */
package com.brareto.engine.avu.node

import com.brareto.engine.avu.effect.AVUEffect

/**
 * Throws NullPointerException when the node has no data.
 */
fun RenderNode<*, *>.dataOf(): NodeData = this.data!!

/**
 * Returns a copy, so changes to the result leave the node's list untouched.
 */
fun NodeData.collectEffects(): List<AVUEffect<*>> {
    return ArrayList<AVUEffect<*>>().also { list ->
        list.addAll(this.effects)
    }
}

fun RenderNode<*, *>.effectsOf() = dataOf().collectEffects()

fun ElementRender<*>.coreRenderOf() = node.coreRender
