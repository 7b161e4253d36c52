/*
 * Names match the android.view classes SurfaceView and TextureView.
 */
package com.brareto.engine.avu.engine

/**
 * Which Android view the preview renders into.
 */
enum class RenderViewType {
    SurfaceView,
    TextureView
}
