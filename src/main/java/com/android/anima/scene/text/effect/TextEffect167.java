/*
 * Shifts each entering word sideways along one full sine cycle: right, back through its place,
 * then left and back.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;

import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.subtitle.TextScene;

/** Sways from side to side by half a word width. */
public class TextEffect167 extends TransformTextEffect {
    public TextEffect167(TextScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
    }

    @Override
    protected void transform(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, float p) {
        RectF r = word.getWordShowRectF();
        // The offset is sin(2πp) · 0.5 · width. A 100 px word is 50 px right at p = 0.25, in place
        // at p = 0.5 and 50 px left at p = 0.75.
        canvas.translate((float) Math.sin(p * 2 * Math.PI) * 0.5f * r.width(), 0);
    }
}
