/*
 * Keeps a layer hidden until the start time, then shows it and grows the last setVisibleRect bound
 * linearly from 0 to 1 until the end time. Times arrive in seconds and are stored in microseconds.
 */
package com.ralberel.variousbook.edit.compose;

import android.view.View;
import com.lansosdk.box.Animation;
import com.lansosdk.box.Layer;

public class RevealAnimation extends Animation {

    private final long startTime;
    private final long endTime;

    public RevealAnimation(float startTime, float endTime) {
        this.startTime = (long) (startTime * 1_000_000f);
        this.endTime = (long) (endTime * 1_000_000f);
    }

    @Override
    public void run(Layer layer, long presentationTimeUs) {
        if (presentationTimeUs >= startTime) {
            layer.setVisibility(View.VISIBLE);
            // The linear phase lasts until 40,000 µs past the end. For example, with start 1 s and
            // end 3 s, the bound at 2 s is 0.5.
            if (presentationTimeUs <= endTime + 40000L) {
                layer.setVisibleRect(0, 1, 0, 1f * (presentationTimeUs - this.startTime) / (this.endTime - this.startTime));
            } else {
                layer.setVisibleRect(0, 1, 0, 1f);
            }
        } else {
            layer.setVisibility(View.INVISIBLE);
        }
    }
}
