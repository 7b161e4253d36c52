/*
 * Clips each entering word to a rectangle whose top moves linearly from the word's bottom edge up
 * to its top, revealing it from below.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;

import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.subtitle.TextScene;

/** Is uncovered from the bottom up. */
public class TextEffect143 extends TransformTextEffect {
    public TextEffect143(TextScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
    }

    @Override
    protected void transform(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, float p) {
        RectF r = word.getWordShowRectF();
        // The top edge is r.bottom - height · p, so a 40 px word shows its lower 20 px at p = 0.5.
        // The 2 px margins on the other sides leave room beyond the rectangle.
        canvas.clipRect(r.left - 2, r.bottom - r.height() * p, r.right + 2, r.bottom + 2);
    }
}
