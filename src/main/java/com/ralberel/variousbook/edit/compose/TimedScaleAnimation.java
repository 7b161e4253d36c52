/*
 * Scales a layer linearly from a start size to an end size over a window given as a start and a
 * duration in microseconds, applied each frame until 40,000 µs past the end. A non-positive
 * duration leaves every field at its default.
 */
package com.ralberel.variousbook.edit.compose;

import android.view.View;
import com.lansosdk.box.Animation;
import com.lansosdk.box.Layer;

public class TimedScaleAnimation extends Animation {

    private long startTime;
    private long endTime;

    private float durationSec = 1;

    float startWidth;
    float startHeight;
    float endWidth;
    float endHeight;

    public TimedScaleAnimation(long startTime, long duration,
                               float startWidth, float startHeight, float endWidth, float endHeight) {
        if (duration > 0) {
            this.startTime = startTime;
            this.endTime = startTime + duration;

            this.durationSec = 1f * duration / 1_000_000;

            this.startWidth = startWidth;
            this.startHeight = startHeight;
            this.endWidth = endWidth;
            this.endHeight = endHeight;

        }
    }

    @Override
    public void run(Layer layer, long presentationTimeUs) {
        if (presentationTimeUs < startTime || presentationTimeUs > endTime + 40000L || layer == null)
            return;

        // Shows the layer only when the inherited showOnRun flag is set.
        if (showOnRun) {
            layer.setVisibility(View.VISIBLE);
        }

        // Fraction of the duration elapsed. For example, width 100 to 200 over 1 s gives 125 after
        // 0.25 s.
        float percent = (presentationTimeUs - startTime) / 1_000_000f / durationSec;

        layer.setScaledValue(startWidth + (endWidth - startWidth) * percent,
                startHeight + (endHeight - startHeight) * percent);
    }
}
