/*
 * Drops each entering word from two word heights above its line, using a bounce interpolator for
 * the landing.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.animation.BounceInterpolator;

import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.subtitle.TextScene;

/** Falls from above and bounces on its line. */
public class TextEffect135 extends TransformTextEffect {
    /**
     * Maps raw progress to the fraction of the fall completed. It is kept as a field, so no
     * interpolator is built per frame.
     */
    private final BounceInterpolator bounce = new BounceInterpolator();

    public TextEffect135(TextScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
    }

    @Override
    protected void transform(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, float p) {
        RectF r = word.getWordShowRectF();
        // The offset is -(1 - bounce(p)) times two heights, so a 40 px word starts 80 px up and
        // lands at p = 1. BounceInterpolator touches 1 before the end and dips back, which makes
        // the word rebound.
        canvas.translate(0, -(1 - bounce.getInterpolation(p)) * 2 * r.height());
    }
}
