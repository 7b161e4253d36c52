/*
 * Makes each word swell while it plays and settle back afterwards. During the word, the text
 * scales from 1.0 toward 1.3 with deceleration, anchored at its left edge, and a second copy fades
 * in. For 24 time units after the word ends, the scale shrinks back while a copy in a fixed colour
 * fades out. At all other times the word is drawn plain.
 */
package com.android.anima.scene.text.effect2;

import android.graphics.Canvas;
import android.text.TextPaint;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.android.anima.model.FixDrawTxtParam;
import com.android.anima.model.TxtSpiltHelper;

public class ScaleBounceEffect extends WordEffect {
    float scaleMax;
    float bounceDuration;
    DecelerateInterpolator interpolator;
    FixDrawTxtParam fixedParam;

    public ScaleBounceEffect(AnimScene scene, TxtSpiltHelper.TxtInfo info) {
        super(scene, info);
        this.scaleMax = 1.3f;
        this.interpolator = new DecelerateInterpolator();
        new AccelerateInterpolator();
        // The settle-back phase lasts 24 time units after the word's end.
        this.bounceDuration = 8 * 3.0f;
        fixedParam = FixDrawTxtParam.builder().setFixedTxtColor("#6CFFBF").setDrawType(1);
    }

    @Override
    public void drawWord(Canvas canvas, TxtSpiltHelper.OneWord oneWord, TextPaint mPaint, int startTime, float wordProgress, int elapsedTime, float wordDuration) {
        if (wordProgress > 0 && wordProgress < 1) {
            // Example: at progress 0.5 the decelerated value is 0.75, giving scale 1.225 and alpha
            // 191 for the second copy.
            float interpolated = interpolator.getInterpolation(wordProgress);
            float scale = 1.0f + (interpolated * (this.scaleMax - 1.0f));

            canvas.save();
            canvas.scale(scale, scale, oneWord.getWordShowRectF().left, oneWord.getWordShowRectF().centerY());
            scene.drawTxt(canvas, mPaint, oneWord);
            mPaint.setAlpha((int) (interpolated * 255));
            scene.drawTxt(canvas, mPaint, oneWord);
            canvas.restore();
        } else if (wordProgress >= 1.0f && elapsedTime < startTime + wordDuration + this.bounceDuration){
            // Shrink factor example: 6 units after the word ends, 1 - 6/24 = 0.75, so scale is
            // 1.225 and the fixed-colour copy's alpha is 191.
            float scale = 1.0f + ((1.0f - ((elapsedTime - startTime) - wordDuration) / this.bounceDuration) * (this.scaleMax - 1.0f));

            canvas.save();
            canvas.scale(scale, scale, oneWord.getWordShowRectF().left, oneWord.getWordShowRectF().centerY());

            scene.drawTxt(canvas, mPaint, oneWord);

            mPaint.setAlpha((int) ((1.0f - ((elapsedTime - startTime) - wordDuration) / this.bounceDuration) * 255));
            scene.drawFixedTxt(canvas,mPaint,oneWord,fixedParam);

            canvas.restore();
        }else{
            // Covers words not yet started, progress exactly 0, and the time after the settle-back
            // phase.
            scene.drawTxt(canvas, mPaint , oneWord);
        }
    }

}
