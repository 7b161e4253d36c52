/*
 * Draws each entering word enlarged and faded, then shrinks it about its centre to normal size
 * while its alpha rises.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;

import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.subtitle.TextScene;

/** Shrinks from three times its size, fading in. */
public class TextEffect127 extends TransformTextEffect {
    public TextEffect127(TextScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
    }

    @Override
    protected void transform(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, float p) {
        RectF r = word.getWordShowRectF();
        // The scale runs from 3 at p = 0 down to 1 at p = 1. At p = 0.5, easeOut gives 0.75, so s
        // = 3 - 1.5 = 1.5.
        float s = 3 - 2 * easeOut(p);
        canvas.scale(s, s, r.centerX(), r.centerY());
        // Alpha follows p linearly while the size follows the eased curve, so the size settles
        // sooner: at p = 0.5 it has made 75 % of its change and the alpha 50 %.
        fade(paint, p);
    }
}
