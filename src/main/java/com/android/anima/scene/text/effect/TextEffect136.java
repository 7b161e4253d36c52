/*
 * Scales each entering word about its centre along an overshooting curve, so it passes full size
 * and settles back to 1.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.animation.OvershootInterpolator;

import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.subtitle.TextScene;

/** Grows past its size and springs back. */
public class TextEffect136 extends TransformTextEffect {
    /**
     * Tension 3 makes the curve overshoot further than the default tension of 2. The curve starts
     * at 0 for p = 0 and ends at exactly 1 for p = 1.
     */
    private final OvershootInterpolator overshoot = new OvershootInterpolator(3f);

    public TextEffect136(TextScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
    }

    @Override
    protected void transform(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, float p) {
        RectF r = word.getWordShowRectF();
        // The curve rises above 1 before coming back down. At p = 0.8, t = -0.2 gives 0.04 · (4 ·
        // -0.2 + 3) + 1 = 1.088.
        float s = overshoot.getInterpolation(p);
        canvas.scale(s, s, r.centerX(), r.centerY());
    }
}
