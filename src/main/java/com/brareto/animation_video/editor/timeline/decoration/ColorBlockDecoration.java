/*
 * Fills a half-transparent black rectangle from the current left edge. Its width is fixed at
 * construction, and its height comes from each draw call. It does not move the canvas, and measure
 * returns 0 through the shared default.
 */
package com.brareto.animation_video.editor.timeline.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class ColorBlockDecoration implements Decoration {
    private int width;
    private Paint paint;

    public ColorBlockDecoration(int width) {
        this.width = width;
        paint = new Paint();
        paint.setColor(Color.parseColor("#80000000"));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas, int width, int height) {
        // The stored width is used here, and the width passed to draw has no effect.
        canvas.drawRect(
                0, 0,
                this.width, height,
                paint);
    }

    @Override
    public int measure(int width, int height) {
        return DecorationDefaults.measureDefault(this, width, height);
    }
}
