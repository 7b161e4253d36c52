/*
 * Clips each entering word to a rectangle whose right edge moves linearly from the word's left
 * edge to its right, revealing it left to right.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;

import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.subtitle.TextScene;

/** Is uncovered from left to right. */
public class TextEffect142 extends TransformTextEffect {
    public TextEffect142(TextScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
    }

    @Override
    protected void transform(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, float p) {
        RectF r = word.getWordShowRectF();
        // At p = 0.5 a 100 px word shows its left 50 px. The 2 px margins on the left, top and
        // bottom leave room for pixels just outside the word rectangle.
        canvas.clipRect(r.left - 2, r.top - 2, r.left + r.width() * p, r.bottom + 2);
    }
}
