/*
 * Gives all three SeekBar callbacks empty bodies, so a subclass, anonymous or not, overrides just
 * the ones it needs, such as onStopTrackingTouch.
 */
package com.brareto.utils_standard.listener;

import android.widget.SeekBar;

/** A SeekBar listener whose callbacks do nothing until overridden. */
public class SeekBarStopListener implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
