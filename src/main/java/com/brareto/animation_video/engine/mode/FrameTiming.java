/*
 * Holds a frame's index and its start and end values as public, mutable fields.
 */
package com.brareto.animation_video.engine.mode;

public class FrameTiming {

    public double start;

    public double end;
    public int index;

    public FrameTiming(int index, double start, double end) {
        this.index = index;
        this.start = start;
        this.end = end;
    }

    /**
     * Two timings are equal only when index, start and end all match, with the doubles compared
     * exactly by ==.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof FrameTiming) {
            FrameTiming frameTiming = (FrameTiming) obj;
            if (this.index == frameTiming.index && this.start == frameTiming.start && this.end == frameTiming.end) {
                return true;
            }
            return false;
        }
        return false;
    }
}
