/*
 * Rocks each entering word about the middle of its top edge with a sine swing whose size shrinks
 * linearly to zero.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;

import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.subtitle.TextScene;

/** Swings from its top edge, the swing dying away. */
public class TextEffect132 extends TransformTextEffect {
    public TextEffect132(TextScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
    }

    @Override
    protected void transform(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, float p) {
        RectF r = word.getWordShowRectF();
        // sin(3πp) makes one and a half swings over the effect, scaled by 30 · (1 - p) degrees. At
        // p = 1/6 the angle is 30 · 5/6 = 25, and at p = 1 it is 0.
        canvas.rotate(30 * (1 - p) * (float) Math.sin(p * 3 * Math.PI), r.centerX(), r.top);
    }
}
