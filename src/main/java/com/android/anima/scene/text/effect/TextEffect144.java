/*
 * Clips each entering word to a band centred on it that widens linearly, revealing it from the
 * middle outward.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;

import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.subtitle.TextScene;

/** Is uncovered from its centre out to both sides. */
public class TextEffect144 extends TransformTextEffect {
    public TextEffect144(TextScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
    }

    @Override
    protected void transform(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, float p) {
        RectF r = word.getWordShowRectF();
        // Half of the visible width: at p = 0.5 a 100 px word gives half = 25, so the 50 px around
        // the centre show.
        float half = r.width() * p / 2;
        // Only the top and bottom get a 2 px margin, since the sides come from half. Once p
        // reaches 1 the transform stops and the word is drawn unclipped.
        canvas.clipRect(r.centerX() - half, r.top - 2, r.centerX() + half, r.bottom + 2);
    }
}
