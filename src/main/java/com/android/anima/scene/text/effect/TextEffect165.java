/*
 * Rotates each entering word about its lower-left corner from a tilt back to level while fading it
 * in.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;

import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.subtitle.TextScene;

/** Tips up from its lower left corner, fading in. */
public class TextEffect165 extends TransformTextEffect {
    public TextEffect165(TextScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
    }

    @Override
    protected void transform(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, float p) {
        RectF r = word.getWordShowRectF();
        // The angle -30 · (1 - easeOut(p)) is -30 at p = 0 and -7.5 at p = 0.5. The pivot (r.left,
        // r.bottom) keeps that corner fixed on the line.
        canvas.rotate(-30 * (1 - easeOut(p)), r.left, r.bottom);
        fade(paint, p);
    }
}
