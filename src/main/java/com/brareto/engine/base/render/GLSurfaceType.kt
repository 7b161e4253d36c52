/*
 * Ordinals follow declaration order, from WINDOW_SURFACE 0 to P_BUFFER_SURFACE 2.
 */
package com.brareto.engine.base.render

/**
 * The kind of EGL surface a render target draws to: a window, an off-screen pixmap or a pbuffer.
 */
enum class GLSurfaceType {
    WINDOW_SURFACE,
    PIXMAP_SURFACE,
    P_BUFFER_SURFACE
}
