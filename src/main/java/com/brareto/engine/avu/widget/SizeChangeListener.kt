/*
 * Callback, usable as a lambda, that receives the render width and height after a resize.
 */
package com.brareto.engine.avu.widget

fun interface SizeChangeListener {
    fun onSizeChanged(width: Int, height: Int)
}
