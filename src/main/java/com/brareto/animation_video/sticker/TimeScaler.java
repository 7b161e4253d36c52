/*
 * Converts between seconds and frames at ten frames per second, divided by a scale factor.
 */
package com.brareto.animation_video.sticker;

import com.brareto.animation_video.engine.TimeConverter;

public class TimeScaler implements TimeConverter {

    private float scale = 1.0f;

    @Override
    public long toFrames(double seconds) {
        // With scale 2, 3 seconds give 15 frames, and toSeconds(15) returns 3.
        return (long) ((seconds * 10.0d) / this.scale);
    }

    @Override
    public double toSeconds(long frames) {
        return frames * 0.1d * this.scale;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

}
