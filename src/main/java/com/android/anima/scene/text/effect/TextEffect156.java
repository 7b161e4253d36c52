/*
 * Moves each entering word from the canvas centre to its laid-out place, with the offset shrinking
 * as the eased progress grows.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;

import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.subtitle.TextScene;

/** Flies out from the centre of the canvas to its place. */
public class TextEffect156 extends TransformTextEffect {
    public TextEffect156(TextScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
    }

    @Override
    protected void transform(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, float p) {
        RectF r = word.getWordShowRectF();
        // k is the share of the way still to go: 1 at p = 0, 0.25 at p = 0.5 and 0 at p = 1.
        float k = 1 - easeOut(p);
        // The offset is (canvas centre - word centre) · k, so at k = 1 the word's centre sits on
        // the canvas centre. For a 1000 px canvas and a word centred at x = 200, the x offset is
        // 300 at first and 75 at p = 0.5.
        canvas.translate((canvas.getWidth() / 2f - r.centerX()) * k, (canvas.getHeight() / 2f - r.centerY()) * k);
    }
}
