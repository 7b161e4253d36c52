/*
 * A render target that also resizes itself when its host lays out.
 */
package com.brareto.engine.avu.widget

interface AVURenderView : AVURenderTarget {
    fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int)
}
