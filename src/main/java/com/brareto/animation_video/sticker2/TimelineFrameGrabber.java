/*
 * Grabs a still frame from a timeline as a bitmap and holds an anchor point set by the caller.
 * seekTo grabs the frame right away and marks the grabber ready. reset clears only the ready flag,
 * so getBitmap still returns the last frame. isReady is false until the first seekTo.
 */
package com.brareto.animation_video.sticker2;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.brareto.animation_video.engine.FrameProvider;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;

/**
 * 时间轴画面抓取
 */
public class TimelineFrameGrabber implements FrameProvider {

    private final NvsTimeline timeline;
    private Bitmap bitmap;
    private PointF anchor;
    private boolean grabbed;

    public TimelineFrameGrabber(NvsTimeline timeline) {
        this.anchor = new PointF();
        this.grabbed = false;
        this.timeline = timeline;
    }

    @Override
    public void reset() {
        this.grabbed = false;
    }

    @Override
    public PointF getPosition() {
        return anchor;
    }

    @Override
    public Bitmap getBitmap() {
        return this.bitmap;
    }

    @Override
    public boolean isReady() {
        return this.grabbed;
    }

    @Override
    public void seekTo(long timeUs) {
        // The time is multiplied by 1000 before grabbing. For example, 2500 becomes 2500000, the
        // inverse of the division in KeyframeTrack2.getKeyframeTimes.
        this.bitmap = NvsStreamingContext.getInstance().grabImageFromTimeline(
                this.timeline, timeUs * 1000L, new NvsRational(1, 1));
        this.grabbed = true;
    }

    @Override
    public void setPosition(PointF anchor) {
        // The reference is stored without copying, so later changes the caller makes to this point
        // show through getPosition.
        this.anchor = anchor;
    }
}
