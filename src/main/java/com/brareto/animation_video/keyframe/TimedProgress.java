/*
 * Pairs an absolute time with a progress fraction for one progress keyframe.
 */
package com.brareto.animation_video.keyframe;

public class TimedProgress {
    public long time;
    public double  progress;

    public TimedProgress(long time, double progress) {
        this.time = time;
        this.progress = progress;
    }
}
