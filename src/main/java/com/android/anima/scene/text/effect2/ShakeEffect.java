/*
 * Shakes each word sideways once while its progress is strictly between 0 and 1, and otherwise
 * draws it in place.
 */
package com.android.anima.scene.text.effect2;

import android.graphics.Canvas;
import android.text.TextPaint;
import android.view.animation.CycleInterpolator;

import com.android.anima.model.TxtSpiltHelper;

/**
 * 抖动
 */
public class ShakeEffect extends WordEffect{

    CycleInterpolator shakeInterpolator = new CycleInterpolator(1);

    public ShakeEffect(AnimScene scene, TxtSpiltHelper.TxtInfo info) {
        super(scene, info);
    }

    @Override
    public void drawWord(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, int startFrame, float progress, int frame, float duration) {
        if (progress > 0 && progress < 1){
            // One cycle over progress/2 gives sin(π·progress): the offset rises to one word width
            // at progress 0.5 and returns to zero, e.g. 0.25 gives about 0.71 of the width, always
            // rightward.
            float rate = shakeInterpolator.getInterpolation(progress / 2);
            canvas.save();

            float offX = rate * word.txtWidth;
            canvas.translate(offX, 0);
            scene.drawTxt(canvas, paint, word);
            canvas.restore();
        } else {
            scene.drawTxt(canvas, paint, word);
        }
    }
}
