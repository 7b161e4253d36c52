/*
 * Holds a node's effects; effects returns the live list itself.
 */
package com.brareto.engine.avu.node

import com.brareto.engine.avu.effect.AVUEffect

abstract class NodeData {

    val effects get() = effectParams

    private val effectParams = ArrayList<AVUEffect<*>>()

}
