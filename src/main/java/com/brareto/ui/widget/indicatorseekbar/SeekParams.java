/*
 * Immutable record of one progress change: the bar, its new value and whether a user's touch
 * caused it.
 */
package com.brareto.ui.widget.indicatorseekbar;

/**
 * State of an IndicatorSeekBar change.
 */
public class SeekParams {
    public final IndicatorSeekBar seekBar;
    public final int progress;
    public final boolean fromUser;

    public SeekParams(IndicatorSeekBar seekBar, int progress, boolean fromUser) {
        this.seekBar = seekBar;
        this.progress = progress;
        this.fromUser = fromUser;
    }
}
