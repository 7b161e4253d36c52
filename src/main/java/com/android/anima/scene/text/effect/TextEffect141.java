/*
 * Shakes each entering word horizontally along a sine wave that shrinks linearly, leaving it still
 * in its place.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;

import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.subtitle.TextScene;

/** Wiggles sideways, the wiggle dying away. */
public class TextEffect141 extends TransformTextEffect {
    public TextEffect141(TextScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
    }

    @Override
    protected void transform(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, float p) {
        RectF r = word.getWordShowRectF();
        // sin(4πp) gives two full cycles, with an amplitude of 0.2 widths times 1 - p. A 100 px
        // word is 20 · 0.875 = 17.5 px right at p = 0.125, and in place at p = 1.
        canvas.translate((float) Math.sin(p * 4 * Math.PI) * 0.2f * r.width() * (1 - p), 0);
    }
}
