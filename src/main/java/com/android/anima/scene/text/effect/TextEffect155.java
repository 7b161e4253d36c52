/*
 * Scales each entering word up from nothing about its centre while rotating it from 90 degrees
 * back to upright, both driven by one eased value.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;

import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.subtitle.TextScene;

/** Grows from nothing while turning a quarter turn. */
public class TextEffect155 extends TransformTextEffect {
    public TextEffect155(TextScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
    }

    @Override
    protected void transform(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, float p) {
        RectF r = word.getWordShowRectF();
        float e = easeOut(p);
        // The angle 90 · (1 - e) is 22.5 at p = 0.5, where e = 0.75 also sets the scale. Rotation
        // and scale share the centre pivot, so the word stays over its place.
        canvas.rotate(90 * (1 - e), r.centerX(), r.centerY());
        canvas.scale(e, e, r.centerX(), r.centerY());
    }
}
