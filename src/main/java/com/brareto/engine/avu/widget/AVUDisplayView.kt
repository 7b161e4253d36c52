package com.brareto.engine.avu.widget

/**
 * A render target that can also be asked to redraw; it hosts the view the engine renders into.
 */
interface AVUDisplayView : Invalidatable, AVURenderTarget {
    var renderView: AVURenderView?
}
