/*
 * Declares conversion between frame counts held as long and seconds held as double.
 */
package com.brareto.animation_video.engine;

public interface TimeConverter {
    double toSeconds(long frames);

    long toFrames(double seconds);
}
