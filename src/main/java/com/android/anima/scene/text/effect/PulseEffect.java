/*
 * Draws each word with a pulse. While the word's progress runs between 0 and 1 it grows toward
 * scaleMax on a decelerating curve, and an outline fades in over it. After progress reaches 1 it
 * shrinks back and the outline fades out over fadeLength frames. In every other case the word is
 * drawn plainly. Each scaled draw pivots on the word's horizontal center at drawY and sits inside
 * save/restore, so the transform does not reach later words.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Canvas;
import android.text.TextPaint;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.android.anima.model.FixDrawTxtParam;
import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.subtitle.TextScene;

public class PulseEffect extends TextEffect {

    float scaleMax = 1.3f;
    /**
     * The constructor replaces this default of 12 with 24, so the shrink-and-fade phase lasts 24
     * frames.
     */
    float fadeLength = 12;
    FixDrawTxtParam colorParam;
    DecelerateInterpolator decelerator = new DecelerateInterpolator();

    public PulseEffect(TextScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
        new AccelerateInterpolator();

        fadeLength = 24f;
        // Passed to drawOutline, so the outline uses this fixed color rather than the style's
        // color.
        colorParam = FixDrawTxtParam.builder().setFixedTxtColor("#6CFFBF");
    }

    @Override
    public void drawWordEffect(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint textPaint, int pauseFrame, float process, int frameIndex, float textDuration) {

        //字符逐渐放大
        if (process > 0 && process < 1) {

            // With DecelerateInterpolator's default curve 1-(1-x)^2, a process of 0.5 gives 0.75,
            // so the scale is 1 + 0.75 * 0.3 = 1.225.
            float in = decelerator.getInterpolation(process);

            float scale = 1f + in * (scaleMax - 1f);
            canvas.save();
            canvas.scale(scale, scale, word.drawX + word.txtWidth / 2.0f, word.drawY);

            scene.drawWord(canvas, textPaint, word, scene.txtStyle);

            // The alpha is set after drawWord, so only the outline fades in and the fill keeps the
            // paint's incoming alpha.
            textPaint.setAlpha((int) (255 * (in)));
            scene.drawOutline(canvas, textPaint, word, scene.txtStyle, colorParam);

            canvas.restore();
        } else if (process >= 1 && frameIndex < pauseFrame + textDuration + fadeLength) {//字符逐渐缩小并淡出
            // p is the fraction of the fade window that has passed since the text ended. For
            // example, pauseFrame 10, textDuration 30 and frame 52 give p = 12/24 = 0.5, so the
            // scale is 1.15 and the alpha is 127.
            float p = (frameIndex - pauseFrame - textDuration) / fadeLength;
            float scale = 1f + (scaleMax - 1) * (1 - p);
            canvas.save();
            canvas.scale(scale, scale, word.drawX + word.txtWidth / 2.0f, word.drawY);

            scene.drawWord(canvas, textPaint, word, scene.txtStyle);

            float alpha = 1 - p;

            textPaint.setAlpha((int) (alpha * 255));
            scene.drawOutline(canvas, textPaint, word, scene.txtStyle, colorParam);

            canvas.restore();
        } else {
            // Reached when process is not positive or the fade window has passed, so there is no
            // scale and no outline.
            scene.drawWord(canvas, textPaint, word, scene.txtStyle);
        }
    }
}
