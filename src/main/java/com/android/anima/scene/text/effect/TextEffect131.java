/*
 * Rotates each entering word about its centre, unwinding a full turn as the eased progress reaches
 * 1.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;

import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.subtitle.TextScene;

/** Spins one full turn into place. */
public class TextEffect131 extends TransformTextEffect {
    public TextEffect131(TextScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
    }

    @Override
    protected void transform(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, float p) {
        RectF r = word.getWordShowRectF();
        // The angle is 360 times 1 - easeOut(p): 360 at p = 0, 90 at p = 0.5 and 0 at p = 1, so
        // the word ends upright.
        canvas.rotate(360 * (1 - easeOut(p)), r.centerX(), r.centerY());
    }
}
