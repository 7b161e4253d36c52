/*
 * Swings each entering word about the middle of its top edge along a cosine, starting at full tilt
 * and dying away linearly.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;

import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.subtitle.TextScene;

/** Swings in like a pendulum hung from its top edge. */
public class TextEffect164 extends TransformTextEffect {
    public TextEffect164(TextScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
    }

    @Override
    protected void transform(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, float p) {
        RectF r = word.getWordShowRectF();
        // The angle is 60 · (1 - p) · cos(3πp): 60 at p = 0, 0 at p = 1/6, 60 · (2/3) · -1 = -40
        // at p = 1/3, and 0 at p = 1.
        canvas.rotate(60 * (1 - p) * (float) Math.cos(p * 3 * Math.PI), r.centerX(), r.top);
    }
}
