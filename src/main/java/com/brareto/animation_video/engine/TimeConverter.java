package com.brareto.animation_video.engine;

/**
 * Maps between long frame numbers and double values, both ways.
 */
public interface TimeConverter {
    double toValue(long frame);

    long toFrame(double value);
}
