/*
 * Shrinks each entering word about its centre from an enlarged size to normal while fading it in,
 * both on the eased value.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;

import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.subtitle.TextScene;

/** Is stamped on: lands from 1.6 times its size, fading in fast. */
public class TextEffect161 extends TransformTextEffect {
    public TextEffect161(TextScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
    }

    @Override
    protected void transform(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, float p) {
        RectF r = word.getWordShowRectF();
        float e = easeOut(p);
        // s falls from 1.6 to 1. At p = 0.5, e = 0.75, so s = 1.6 - 0.45 = 1.15.
        float s = 1.6f - 0.6f * e;
        canvas.scale(s, s, r.centerX(), r.centerY());
        // Alpha uses e rather than p, so the word is already at 75 % alpha at p = 0.5, faster than
        // a fade(paint, p).
        fade(paint, e);
    }
}
