/*
 * Rotates a layer linearly from one angle to another over a window given as a start and a duration
 * in microseconds. The rotation stays active until 40,000 µs after the end.
 */
package com.ralberel.variousbook.edit.compose;

import android.view.View;
import com.lansosdk.box.Animation;
import com.lansosdk.box.Layer;

/**
 * rotate animation between a duration.
 */
public class TimedRotateAnimation extends Animation {

    private long startTime;
    private long endTime;

    private float durationSec = 1;

    private float fromAngle;
    private float toAngle;

    public TimedRotateAnimation(long startTime, long duration,
                                float from, float to) {
        // With a non-positive duration every field keeps its default, so run acts only in the
        // first 40,000 µs and sets rotation 0.
        if (duration > 0) {
            this.startTime = startTime;
            this.endTime = startTime + duration;

            this.durationSec = 1f * duration / 1_000_000;

            fromAngle = from;
            toAngle = to;
        }
    }

    @Override
    public void run(Layer layer, long presentationTimeUs) {
        if (presentationTimeUs < startTime || presentationTimeUs > endTime + 40000L || layer == null)
            return;

        if (showOnRun) {
            layer.setVisibility(View.VISIBLE);
        }

        // For example, 0 to 90 degrees over 2 s gives 22.5 after 0.5 s.
        layer.setRotate(fromAngle + (presentationTimeUs - startTime) / 1_000_000f / durationSec * (toAngle - fromAngle));
    }
}
