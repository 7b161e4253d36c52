/*
 * Shifts each entering word down and fades it in, so it rises into its line as progress runs from
 * 0 to 1.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;

import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.subtitle.TextScene;

/** Rises in from two word heights below, fading in. */
public class TextEffect121 extends TransformTextEffect {
    public TextEffect121(TextScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
    }

    @Override
    protected void transform(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, float p) {
        RectF r = word.getWordShowRectF();
        // The offset is twice the word height times 1 - easeOut(p). A 40 px tall word starts 80 px
        // low, is 20 px low at p = 0.5 and is in place at p = 1.
        canvas.translate(0, (1 - easeOut(p)) * 2 * r.height());
        fade(paint, p);
    }
}
