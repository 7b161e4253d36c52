/*
 * Scatters words out from the style's mouth point. Once a word's progress is positive, the word is
 * centered on that point, shifted sideways by a random amount and downward by up to four word
 * heights, and scaled about the point. The random sideways offset is made on a word's first draw
 * and cached by wordIndex in wordOffsets, so each word keeps one direction across frames. Words
 * whose progress is not positive are not drawn.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.SparseArray;
import android.view.animation.CycleInterpolator;

import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.subtitle.TextScene;

import java.util.Random;

public class ScatterEffect extends TextEffect {
    private Random random;//随机数字
    private float centerX;
    private float centerY;

    /**
     * Keyed by word.wordIndex. Entries are never removed, so a word keeps its first random offset
     * for the life of this effect.
     */
    SparseArray<WordOffset> wordOffsets = new SparseArray<>();

    public ScatterEffect(TextScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
        new CycleInterpolator(0.5f);
        random = new Random();

        centerX = style.mouthX;
        centerY = style.mouthY;
    }

    @Override
    public void drawFrame(Canvas canvas, TextPaint textPaint, int frameIndex) {
        super.drawFrame(canvas, textPaint, frameIndex);
    }

    @Override
    public void drawWordEffect(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint textPaint, int pauseFrame, float process, int frameIndex, float textDuration) {
        WordOffset wordOffset = wordOffsets.get(word.wordIndex);
        if (wordOffset == null) {
            wordOffset = new WordOffset();
            wordOffset.setOffset(word);
            wordOffsets.put(word.wordIndex, wordOffset);
        }

        if (process > 0) {
            // p is measured from elapsed frames rather than from the process argument. For
            // example, 15 frames into a 30-frame duration gives p = 0.5, which moves the word 2
            // word heights down and scales it to 1.5.
            float p = (frameIndex - pauseFrame) / textDuration;

            canvas.save();

            canvas.translate(wordOffset.offsetX * p, 4 * p * word.txtHeight);
            float scale = 1.0f + p;
            // Below p = 0.2 the scale ramps from 0 with 6p, and it meets 1 + p at exactly 1.2, so
            // the size has no jump there.
            if (p < 0.2) {
                scale = 6 * p;
            }
            canvas.scale(scale, scale, centerX, centerY);

            // The word's own drawX/drawY are overwritten so it is centered on the mouth point
            // whatever its layout position was.
            word.drawX = centerX - word.getWordShowRectF().width() / 2;
            word.drawY = centerY - word.getWordShowRectF().height() / 2;

            scene.drawWord(canvas, textPaint, word, scene.txtStyle);
            canvas.restore();
        }


    }

    @Override
    public void onPrepare(Canvas canvas) {
        super.onPrepare(canvas);
    }

    class WordOffset {
        public float offsetX;

        public void setOffset(TxtSpiltHelper.OneWord word) {
            // nextFloat is in [0, 1), so the offset lies in (-2, 2] word widths, either left or
            // right.
            offsetX = (0.5f - random.nextFloat()) * 4 * word.txtWidth;
        }
    }
}
