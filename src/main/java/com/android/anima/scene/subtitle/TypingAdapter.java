/*
 * Typewriter subtitle that retimes the words so they start one after another in equal slots,
 * unless the style carries per-word timings. drawWords fades each word over its slot and stops at
 * the first word not yet begun.
 */
package com.android.anima.scene.subtitle;

import android.graphics.Canvas;
import android.text.TextPaint;

import com.android.anima.AniDrawer;
import com.android.anima.model.ShotTxtAppStyle;
import com.android.anima.model.TxtSpiltHelper;

/**
 * Typewriter: the characters come one by one, evenly over the appear time (or at their own timings
 * when the style has them), the one being typed fading in.
 */
public class TypingAdapter extends TextScene {

    public TypingAdapter(AniDrawer drawer, ShotTxtAppStyle style, SubtitleTextDrawer owner) {
        super(drawer, style, owner);
    }

    @Override
    public float getWordStartFrame(TxtSpiltHelper.OneWord word) {
        if (txtStyle.isSupportKaDian(txtInfo)) {
            return super.getWordStartFrame(word);
        }
        // Each word starts when the words before it have each used one slot.
        return getShowStart() + word.wordIndex * getWordFrames(word);
    }

    @Override
    public float getWordFrames(TxtSpiltHelper.OneWord word) {
        if (txtStyle.isSupportKaDian(txtInfo)) {
            return super.getWordFrames(word);
        }
        // The slot spreads the whole window before the delay ends: appear plus the early frames.
        // Appear 40 with no advance and 10 words gives 4 frames each, so word 3 starts 12 frames
        // in. A slot is never shorter than one frame.
        float appear = txtStyle.getTimeAppearFrame() + txtStyle.timeAdvanceShow;
        return Math.max(appear / Math.max(txtInfo.totalWordCount, 1), 1f);
    }

    @Override
    protected void drawWords(Canvas canvas, TextPaint paint, int index) {
        for (TxtSpiltHelper.Line line : txtInfo.mLineList) {
            for (TxtSpiltHelper.OneWord word : line.words) {
                float progress = (index - getWordStartFrame(word) + 1) / getWordFrames(word);
                // Words are visited in layout order, and the first word not yet started ends this
                // frame's drawing, so every word after it is skipped too.
                if (progress <= 0) {
                    return;
                }
                paint.setAlpha((int) (255 * Math.min(progress, 1f)));
                drawWord(canvas, paint, word, txtStyle);
            }
        }
    }
}
