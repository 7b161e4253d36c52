/*
 * Scales each entering word vertically about the middle of its bottom edge, so it rises from a
 * flat line.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;

import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.subtitle.TextScene;

/** Grows up from its baseline. */
public class TextEffect134 extends TransformTextEffect {
    public TextEffect134(TextScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
    }

    @Override
    protected void transform(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, float p) {
        RectF r = word.getWordShowRectF();
        // The pivot y is r.bottom, so the bottom edge stays fixed. The y scale easeOut(p) makes a
        // 40 px word 30 px tall at p = 0.5.
        canvas.scale(1, easeOut(p), r.centerX(), r.bottom);
    }
}
