package com.brareto.engine.avu.widget

/**
 * A render target that can also be asked to redraw.
 */
interface AVUDisplayView : Invalidatable, AVURenderTarget
