/*
 * Adds fade-in and fade-out lengths, as longs, to TimeRange2.
 */
package com.brareto.animation_video.engine.item.base;

public interface SpanTimeRange extends com.brareto.animation_video.engine.item.base.TimeRange2 {
    long getFadeIn();

    long getFadeOut();
}
