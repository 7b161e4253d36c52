/*
 * Flashes the whole canvas white and fades it out as the range's progress grows; the colour is set
 * once and only the alpha changes per frame.
 */
package com.android.anima.effect;

import android.graphics.Canvas;
import android.graphics.Color;

import com.android.anima.scene.FrameRange;

/** A white flash over the whole picture that fades away over the range. */
public class FadeEffect extends TimedEffect {

    public FadeEffect(FrameRange range) {
        super(range);
        effectPaint.setColor(Color.WHITE);
    }

    @Override
    protected void drawEffect(Canvas canvas, float progress) {
        // Progress 0 gives alpha 200, 0.5 gives 100 and 1 gives 0; the int cast drops fractions.
        effectPaint.setAlpha((int) (200 * (1 - progress)));
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), effectPaint);
    }
}
