/*
 * Skews each entering word horizontally about the middle of its bottom edge and fades it in, so it
 * starts slanted and stands upright.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;

import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.subtitle.TextScene;

/** Straightens up from a slant, fading in. */
public class TextEffect140 extends TransformTextEffect {
    public TextEffect140(TextScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
    }

    @Override
    protected void transform(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, float p) {
        RectF r = word.getWordShowRectF();
        // Canvas.skew takes no pivot, so this translate pair moves the origin to the bottom centre
        // and back. Without it, the shear would also slide the word sideways by its y position.
        canvas.translate(r.centerX(), r.bottom);
        // The factor is -0.6 · (1 - easeOut(p)), which is -0.15 at p = 0.5. The top of a 40 px
        // word (y - bottom = -40) then shifts -0.15 · -40 = 6 px right.
        canvas.skew(-0.6f * (1 - easeOut(p)), 0);
        canvas.translate(-r.centerX(), -r.bottom);
        fade(paint, p);
    }
}
