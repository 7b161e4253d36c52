/*
 * Wraps SeekBar's change listener so an IndicatorSeekListener receives each progress change as a
 * SeekParams, and the touch events with this bar typed as IndicatorSeekBar.
 */
package com.brareto.ui.widget.indicatorseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A SeekBar that reports changes to an IndicatorSeekListener.
 */
public class IndicatorSeekBar extends SeekBar {

    public IndicatorSeekBar(Context context) {
        super(context);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        // Math.round rounds half up: 2.5 becomes 3, 2.4 becomes 2, and -2.5 becomes -2.
        setProgress(Math.round(progress));
    }

    public void setOnSeekChangeListener(IndicatorSeekListener listener) {
        // Replaces any earlier listener, and null clears it. Each change makes a new SeekParams,
        // so a listener may keep one after the call.
        setOnSeekBarChangeListener(listener == null ? null : new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onSeeking(new SeekParams(IndicatorSeekBar.this, progress, fromUser));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(IndicatorSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
    }
}
