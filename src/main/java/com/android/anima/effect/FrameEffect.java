/*
 * Strokes a white rectangle inset from the canvas edges, growing it clockwise from the top-left
 * corner until the outline closes at the range's midpoint. The inset and stroke width scale with
 * the shorter canvas side, so the look holds across canvas sizes.
 */
package com.android.anima.effect;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.android.anima.scene.FrameRange;

/** A white frame inside the picture's edges that draws itself round over the first half of the range. */
public class FrameEffect extends TimedEffect {

    public FrameEffect(FrameRange range) {
        super(range);
        effectPaint.setColor(Color.WHITE);
        effectPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void drawEffect(Canvas canvas, float progress) {
        float w = canvas.getWidth();
        float h = canvas.getHeight();
        // The inset is 6% of the shorter side and the stroke 1/180 of it, at least 1 px: a
        // 1080x1920 canvas gives an inset of 64.8 and a stroke of 6.
        float inset = Math.min(w, h) * 0.06f;
        effectPaint.setStrokeWidth(Math.max(Math.min(w, h) / 180f, 1f));
        // Doubled and capped at 1, so the outline is complete by progress 0.5 and stays whole for
        // the rest of the range.
        float p = Math.min(progress * 2, 1f);
        float l = inset;
        float t = inset;
        float r = w - inset;
        float b = h - inset;
        float perimeter = 2 * (r - l + b - t);
        // Length of outline still to draw, spent side by side: on a 1000x1000 canvas at progress
        // 0.25 it is 1760 of 3520, enough for the top and right sides.
        float left = p * perimeter;
        // Top, right, bottom, left, each as far as the progress reaches.
        float[][] sides = {{l, t, r, t}, {r, t, r, b}, {r, b, l, b}, {l, b, l, t}};
        for (float[] s : sides) {
            float len = Math.abs(s[2] - s[0]) + Math.abs(s[3] - s[1]);
            float k = Math.min(left / len, 1f);
            // Stops once the length is used up, so the sides after it stay undrawn.
            if (k <= 0) {
                break;
            }
            canvas.drawLine(s[0], s[1], s[0] + (s[2] - s[0]) * k, s[1] + (s[3] - s[1]) * k, effectPaint);
            left -= len;
        }
    }
}
