// Stand-in for the Meishe SDK: native video engine, not served by any registry; lets the project's code run (keeps state, renders nothing).
// Draws no waveform (the audio is not decoded); keeps the file and look that were set.
package com.meicam.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NvsWaveformView extends View {
    private String audioFilePath;
    private boolean singleChannelMode;
    private int waveformColor;

    public NvsWaveformView(Context context) {
        super(context);
    }

    public NvsWaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAudioFilePath(String audioFilePath) {
        this.audioFilePath = audioFilePath;
        invalidate();
    }

    public String getAudioFilePath() {
        return audioFilePath;
    }

    public void setSingleChannelMode(boolean singleChannelMode) {
        this.singleChannelMode = singleChannelMode;
    }

    public void setWaveformColor(int color) {
        waveformColor = color;
        invalidate();
    }
}
