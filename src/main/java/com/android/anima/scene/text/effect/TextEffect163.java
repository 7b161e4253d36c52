/*
 * Scales each entering word horizontally about its centre along an overshooting curve, so it
 * widens past full width and narrows back.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.animation.OvershootInterpolator;

import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.subtitle.TextScene;

/** Stretches open sideways past its width and springs back. */
public class TextEffect163 extends TransformTextEffect {
    /**
     * Tension 3 gives a larger overshoot than the default of 2. The curve starts at 0 and ends at
     * exactly 1.
     */
    private final OvershootInterpolator overshoot = new OvershootInterpolator(3f);

    public TextEffect163(TextScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
    }

    @Override
    protected void transform(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, float p) {
        RectF r = word.getWordShowRectF();
        // Only x is scaled and y stays 1. At p = 0.8 the x scale is 0.04 · (4 · -0.2 + 3) + 1 =
        // 1.088, so a 100 px word is about 109 px wide.
        canvas.scale(overshoot.getInterpolation(p), 1, r.centerX(), r.centerY());
    }
}
