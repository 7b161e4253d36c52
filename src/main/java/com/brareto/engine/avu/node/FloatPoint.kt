/*
 * Mutable two-float point; both coordinates start at zero.
 */
package com.brareto.engine.avu.node

class FloatPoint {
    var x: Float = 0f
    var y: Float = 0f
}
