/*
 * Shrinks each entering word about its centre from an enlarged size to normal on the eased
 * progress, with no fade.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;

import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.subtitle.TextScene;

/** Pops on its beat: starts 1.3 times as large and settles to its size. */
public class TextEffect3 extends TransformTextEffect {
    public TextEffect3(TextScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
    }

    @Override
    protected void transform(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, float p) {
        RectF r = word.getWordShowRectF();
        // s = 1.3 - 0.3 · easeOut(p): 1.3 at p = 0, 1.075 at p = 0.5 and 1 at p = 1.
        float s = 1.3f - 0.3f * easeOut(p);
        canvas.scale(s, s, r.centerX(), r.centerY());
    }
}
