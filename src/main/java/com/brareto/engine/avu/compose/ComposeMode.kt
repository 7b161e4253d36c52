/*
 * Ordinals follow declaration order: AUTO 0, SIZE_PRIORITY 1, FPS_PRIORITY 2.
 */
package com.brareto.engine.avu.compose

/**
 * How export settings are chosen when the encoder cannot do both the full size and frame rate.
 */
enum class ComposeMode {
    AUTO,
    SIZE_PRIORITY,
    FPS_PRIORITY
}
