/*
 * Draws each entering word slightly enlarged and faded, then shrinks it linearly about its centre
 * to normal size while its alpha rises.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;

import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.subtitle.TextScene;

/** Fades in while settling from 1.2 times its size. */
public class TextEffect137 extends TransformTextEffect {
    public TextEffect137(TextScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
    }

    @Override
    protected void transform(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, float p) {
        RectF r = word.getWordShowRectF();
        // Linear, not eased: s = 1.2 at p = 0, 1.1 at p = 0.5 and 1 at p = 1, in step with the
        // linear fade below.
        float s = 1.2f - 0.2f * p;
        canvas.scale(s, s, r.centerX(), r.centerY());
        fade(paint, p);
    }
}
