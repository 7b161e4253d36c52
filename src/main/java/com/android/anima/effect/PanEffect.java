/*
 * Sweeps a translucent white parallelogram, a fifth of the canvas wide and leaning right, across
 * the canvas as the range progresses. The path is rebuilt each frame from the current canvas size,
 * so no geometry is kept between frames.
 */
package com.android.anima.effect;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;

import com.android.anima.scene.FrameRange;

/** A slanted band of light that sweeps across the picture from left to right over the range. */
public class PanEffect extends TimedEffect {

    public PanEffect(FrameRange range) {
        super(range);
        effectPaint.setColor(Color.WHITE);
        // The alpha is set after setColor, because setting the colour also resets the alpha.
        effectPaint.setAlpha(70);
    }

    @Override
    protected void drawEffect(Canvas canvas, float progress) {
        float w = canvas.getWidth();
        float h = canvas.getHeight();
        float band = w / 5;
        // At progress 0 the band's top-right corner sits at x = 0, just off the left edge; at 1
        // its bottom-left corner sits at w + h/2, past the right edge, so the band enters and
        // leaves unseen.
        float x = -band - h / 2 + progress * (w + band + h);
        Path path = new Path();
        path.moveTo(x, h);
        path.lineTo(x + h / 2, 0);
        path.lineTo(x + h / 2 + band, 0);
        path.lineTo(x + band, h);
        path.close();
        canvas.drawPath(path, effectPaint);
    }
}
