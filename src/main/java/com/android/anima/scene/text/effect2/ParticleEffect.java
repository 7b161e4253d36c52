/*
 * Draws small fading circles above each word while its progress lies strictly between 0 and 1,
 * using the words queued for the current line. Words are queued in lineWords through updateWord
 * and are drawn and cleared in afterLine. updateWord calls must therefore come before that line's
 * afterLine; words added later wait for the next one.
 */
package com.android.anima.scene.text.effect2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

import com.android.anima.model.TxtSpiltHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Sparks that rise from the top of each word while it is being sung and fade as they climb. The
 * karaoke effect hands it every word of a line (updateWord) and lets it draw after the line.
 */
public class ParticleEffect extends WordEffect {
    /**
     * Circles drawn per word on each frame.
     */
    private static final int SPARKS = 6;
    private final List<TxtSpiltHelper.OneWord> lineWords = new ArrayList<>();
    private final Paint sparkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float sparkRadius;

    public ParticleEffect(AnimScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
    }

    @Override
    public void prepare(Canvas canvas) {
        super.prepare(canvas);
        // Never below one pixel, whatever the scaling returns.
        sparkRadius = Math.max(scene.getRealWidth(4), 1f);
        sparkPaint.setColor(Color.parseColor("#FFF3A0"));
    }

    public void updateWord(TxtSpiltHelper.OneWord word) {
        lineWords.add(word);
    }

    @Override
    public void afterLine(Canvas canvas, TextPaint paint, int frame) {
        super.afterLine(canvas, paint, frame);
        for (TxtSpiltHelper.OneWord word : lineWords) {
            float start = scene.getWordStartFrame(word);
            float progress = (frame - start) / scene.getWordFrames(word);
            // Only words mid-way through their timing get sparks: nothing is drawn before the
            // start, at exactly 0, or once progress reaches 1.
            if (progress <= 0 || progress >= 1) {
                continue;
            }
            android.graphics.RectF rect = word.getWordShowRectF();
            for (int i = 0; i < SPARKS; i++) {
                // Each spark has its own fixed column and speed, so the pattern is the same on every run.
                float column = ((word.wordIndex * 7 + i * 13) % 17) / 16f;
                // Height factors cycle through 0.6, 0.7, 0.8 and 0.9 with the spark index, so
                // sparks climb at different speeds.
                float rise = progress * rect.height() * (0.6f + 0.1f * (i % 4));
                // Fades as progress grows: at 0.25 the alpha is 191.
                sparkPaint.setAlpha((int) (255 * (1 - progress)));
                canvas.drawCircle(rect.left + column * rect.width(), rect.top - rise, sparkRadius, sparkPaint);
            }
        }
        // Cleared after every line, so queued words don't pile up across lines or frames.
        lineWords.clear();
    }
}
