/*
 * A half-open frame range with a mutable part index; setIndex returns this so it can be chained
 * after construction.
 */
package com.android.anima.scene;

/** The frames [start, end) of one part of a scene, and its index among the parts. */
public class FrameRange {
    private final int startFrame;
    private final int endFrame;
    private int index;

    public FrameRange(int startFrame, int endFrame) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public FrameRange setIndex(int index) {
        this.index = index;
        return this;
    }

    public int getIndex() { return index; }
    public int getStartFrame() { return startFrame; }
    public int getEndFrame() { return endFrame; }
    public int getFrameCount() { return endFrame - startFrame; }

    public boolean contains(int frame) {
        // The end is excluded: range (0, 30) holds frames 0 to 29.
        return frame >= startFrame && frame < endFrame;
    }

    /** The frame counted from this range's start. */
    public int getLocalFrame(int frame) {
        return frame - startFrame;
    }

    /** How far the frame is through the range, 0 to 1. */
    public float progress(int frame) {
        // The result is clamped to 0..1, and a zero-length range divides by 1; example: range (30,
        // 90) at frame 60 gives 0.5.
        return Math.max(0f, Math.min((frame - startFrame) / (float) Math.max(endFrame - startFrame, 1), 1f));
    }
}
