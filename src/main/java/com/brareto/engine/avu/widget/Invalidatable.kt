/*
 * Lets callers ask for a redraw without knowing the concrete view type.
 */
package com.brareto.engine.avu.widget

interface Invalidatable {
    fun postInvalidate()
}
