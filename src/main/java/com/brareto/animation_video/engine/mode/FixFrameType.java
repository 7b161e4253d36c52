/*
 * Declares three named constants with no fields or behavior of their own.
 */
package com.brareto.animation_video.engine.mode;

public enum FixFrameType {
    DURATION,
    AFTER,
    CAPTURE
}
