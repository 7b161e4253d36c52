/*
 * Throws each word out from the mouth point given by the style. Once a word's progress is above 0,
 * it is recentred on that point, scaled about it, and translated by a fixed random sideways offset
 * plus a downward drift. Words that have not started are not drawn at all.
 */
package com.android.anima.scene.text.effect2;

import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.SparseArray;
import android.view.animation.CycleInterpolator;

import com.android.anima.model.TxtSpiltHelper;

import java.util.Random;

public class ShakeEffect2 extends WordEffect {
    private Random random;
    private float centerX;
    private float centerY;
    SparseArray<RandomOffset> states = new SparseArray<RandomOffset>();

    public ShakeEffect2(AnimScene scene, TxtSpiltHelper.TxtInfo info) {
        super(scene, info);
        new CycleInterpolator(0.5f);
        random = new Random();
        centerX = style.mouthX;
        centerY = style.mouthY;
    }

    @Override
    public void beforeLine(Canvas canvas, TextPaint mPaint, int textIndex) {
        super.beforeLine(canvas, mPaint, textIndex);

    }

    @Override
    public void prepare(Canvas canvas) {
        super.prepare(canvas);
    }

    @Override
    public void drawWord(Canvas canvas, TxtSpiltHelper.OneWord oneWord, TextPaint mPaint, int startTime, float wordProgress, int elapsedTime, float wordDuration) {
        // The offset is created once per wordIndex and reused, so a word's path stays the same
        // across frames.
        RandomOffset st = states.get(oneWord.wordIndex);
        if (st == null) {
            st = new RandomOffset();
            st.randomizeOffset(oneWord);
            states.put(oneWord.wordIndex, st);
        }

        if (wordProgress > 0) {
            float progress = (float) (elapsedTime - startTime) / wordDuration;

            canvas.save();

            // The word drifts down four text heights over its duration and sideways by its stored
            // offset.
            canvas.translate(st.offsetX * progress, progress * oneWord.txtHeight * 4);

            // The scale grows as 6 * progress up to 0.2, then as 1 + progress; both give 1.2 at
            // 0.2, so there is no jump.
            float sc = 1.0f + wordProgress;
            if (wordProgress < 0.2) {
                sc = 6.0f * wordProgress;
            }
            canvas.scale(sc, sc, centerX, centerY);

            // This overwrites the word's stored draw position, and the new position persists after
            // the call.
            oneWord.drawX = centerX - oneWord.getWordShowRectF().width() / 2;
            oneWord.drawY = centerY - oneWord.getWordShowRectF().height() / 2;
            scene.drawTxt(canvas, mPaint, oneWord);

            canvas.restore();
        }
    }

    class RandomOffset {
        public float offsetX;

        public void randomizeOffset(TxtSpiltHelper.OneWord oneWord) {
            // The offset lies between -2 and +2 text widths.
            offsetX = (0.5f - random.nextFloat()) * 4.0f * oneWord.txtWidth;
        }
    }
}
