package com.android.anima.scene.text.effect2;

import android.graphics.Canvas;
import android.text.TextPaint;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.android.anima.model.TxtSpiltHelper;

/**
 * 出现时文字缩小，
 * 之后在停留期间放大还原
 */
public class ScaleInEffect extends WordEffect {

    private float minScale = 0.5f;
    private DecelerateInterpolator decelerator = new DecelerateInterpolator();
    private AccelerateInterpolator accelerator = new AccelerateInterpolator();

    /**
     * 26.4 time units after the appearance ends for the scale to return to 1.
     */
    private float scaleDistance = 0.44f * 60;

    public ScaleInEffect(AnimScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
    }

    @Override
    public void drawWord(Canvas canvas, TxtSpiltHelper.OneWord oneWord, TextPaint paint, int totalTime, float diff, int time, float alphaDuration) {
        // While diff is under 1 the word shrinks from 1 to minScale, fast at first. It then grows
        // back over scaleDistance, slowly at first, e.g. percent 0.5 gives 0.625. After that it is
        // drawn unscaled.
        if (diff > 0 && time < totalTime + alphaDuration + scaleDistance) {
            float scale;

            if (diff < 1) {
                scale = 1 - (1.0f - minScale) * decelerator.getInterpolation(diff);
            } else {
                float percent = (time - totalTime - alphaDuration) / scaleDistance;
                scale = (1 - minScale) * accelerator.getInterpolation(percent) + minScale;
            }

            canvas.save();
            // Scales about the word's centre so it stays in place.
            canvas.scale(scale, scale, oneWord.drawX + oneWord.txtWidth / 2.0f, oneWord.bottomY - oneWord.txtHeight / 2.0f);
            scene.drawTxt(canvas, paint, oneWord);
            canvas.restore();
        } else {
            scene.drawTxt(canvas, paint, oneWord);
        }
    }
}
