/*
 * Moves each entering word in diagonally from above-right and fades it in, covering equal
 * distances in x and y.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;

import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.subtitle.TextScene;

/** Flies in from the upper right. */
public class TextEffect154 extends TransformTextEffect {
    public TextEffect154(TextScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
    }

    @Override
    protected void transform(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, float p) {
        RectF r = word.getWordShowRectF();
        // d = 2 · height · (1 - easeOut(p)). Then +d in x and -d in y start the word up and to the
        // right: 80 px each way for a 40 px word, and 20 px at p = 0.5.
        float d = (1 - easeOut(p)) * 2 * r.height();
        canvas.translate(d, -d);
        fade(paint, p);
    }
}
