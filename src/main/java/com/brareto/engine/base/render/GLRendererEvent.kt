/*
 * Reordering entries shifts their ordinals, and with them every message code and processor slot.
 */
package com.brareto.engine.base.render

/**
 * Messages of the render thread; the ordinal is the message what and the processor slot.
 */
enum class GLRendererEvent {
    ADD_SURFACE,
    REMOVE_SURFACE,
    REQ_RENDER,
    PAUSE_RENDER,
    RESUME_RENDER
}
