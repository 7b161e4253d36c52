/*
 * Lifts each word upward in a single smooth bump while its progress is strictly between 0 and 1.
 * shouldDraw saves the canvas and translates it, and afterWordDraw restores it under the same
 * condition, so both calls must see the same progress to keep the save and restore paired.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Canvas;
import android.text.TextPaint;
import android.view.animation.CycleInterpolator;

import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.subtitle.TextScene;

public class PulseWordEffect extends TextEffect {
    /**
     * CycleInterpolator(1) returns sin(2πt). Feeding it progress/2 gives sin(π·progress), which
     * peaks at 1 when progress is 0.5 and is 0 at both ends.
     */
    CycleInterpolator pulseInterpolator;

    public PulseWordEffect(TextScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
        pulseInterpolator = new CycleInterpolator(1);
    }

    @Override
    public void afterWordDraw(Canvas canvas, TxtSpiltHelper.OneWord oneWord, TextPaint paint, int currWordStartFrame, float progress, int F, float currWordFrames) {
        if (progress > 0 && progress < 1) {
            canvas.restore();
        }
    }

    @Override
    public boolean shouldDraw(Canvas canvas, TxtSpiltHelper.OneWord oneWord, TextPaint paint, int currWordStartFrame, float progress, int F, float currWordFrames) {
        if (progress > 0 && progress < 1) {
            canvas.save();
            float scale = pulseInterpolator.getInterpolation(progress / 2);
            // A negative y moves the word up by as much as one full word height at the peak.
            canvas.translate(0, -scale * oneWord.txtHeight);
        }
        return true;
    }
}
