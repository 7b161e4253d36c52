/*
 * Scales each entering word horizontally only, about its centre, so it widens from a vertical line
 * to full width.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;

import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.subtitle.TextScene;

/** Stretches open sideways from its centre. */
public class TextEffect133 extends TransformTextEffect {
    public TextEffect133(TextScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
    }

    @Override
    protected void transform(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, float p) {
        RectF r = word.getWordShowRectF();
        // The x scale is easeOut(p) and the y scale stays 1. A 100 px word is 75 px wide at p =
        // 0.5, spread evenly either side of its centre.
        canvas.scale(easeOut(p), 1, r.centerX(), r.centerY());
    }
}
