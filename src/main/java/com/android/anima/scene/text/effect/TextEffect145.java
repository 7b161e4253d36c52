/*
 * Multiplies each entering word's alpha by a cosine wave, making it blink until it is drawn
 * steadily from p = 1.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Canvas;
import android.text.TextPaint;

import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.subtitle.TextScene;

/** Flashes on and off three times before it stays. */
public class TextEffect145 extends TransformTextEffect {
    public TextEffect145(TextScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
    }

    @Override
    protected void transform(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, float p) {
        // The factor 0.5 + 0.5 · cos(6πp) is 1 at p = 0 and 0 at p = 1/6, 1/2 and 5/6, giving
        // three dark dips. The int cast truncates, so 255 · 0.5 becomes 127.
        paint.setAlpha((int) (paint.getAlpha() * (0.5f + 0.5f * (float) Math.cos(p * 6 * Math.PI))));
    }
}
