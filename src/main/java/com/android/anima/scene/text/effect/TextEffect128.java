/*
 * Moves each entering word in horizontally from the left while fading it in, and it ends in its
 * laid-out position.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;

import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.subtitle.TextScene;

/** Slides in from three word widths to the left, fading in. */
public class TextEffect128 extends TransformTextEffect {
    public TextEffect128(TextScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
    }

    @Override
    protected void transform(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, float p) {
        RectF r = word.getWordShowRectF();
        // A negative x offset of three word widths times 1 - easeOut(p). A 100 px wide word starts
        // 300 px to the left and is 75 px to the left at p = 0.5.
        canvas.translate(-(1 - easeOut(p)) * 3 * r.width(), 0);
        fade(paint, p);
    }
}
