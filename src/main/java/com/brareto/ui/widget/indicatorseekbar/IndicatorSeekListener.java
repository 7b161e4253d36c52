/*
 * Callbacks of IndicatorSeekBar: progress packed as SeekParams, touches with the bar.
 */
package com.brareto.ui.widget.indicatorseekbar;

public interface IndicatorSeekListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
