/*
 * Declares start and end getters for a span, both as long values.
 */
package com.brareto.animation_video.sticker;

public interface ClipTimes {

    long getStartSeconds();

    long getEndSeconds();
}
