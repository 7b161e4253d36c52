/*
 * Scales each entering word about its centre along half a sine wave, swelling and returning to
 * normal size by the end.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;

import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.subtitle.TextScene;

/** Beats once: swells by a third and back. */
public class TextEffect168 extends TransformTextEffect {
    public TextEffect168(TextScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
    }

    @Override
    protected void transform(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, float p) {
        RectF r = word.getWordShowRectF();
        // s = 1 + 0.3 · sin(πp) is 1 at both ends and peaks at 1.3 when p = 0.5. At p = 1/6 it is
        // 1.15.
        float s = 1 + 0.3f * (float) Math.sin(p * Math.PI);
        canvas.scale(s, s, r.centerX(), r.centerY());
    }
}
