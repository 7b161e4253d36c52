/*
 * Draws a speech-bubble marker: a rounded body filling the view above a bottom strip ARROW_HEIGHT
 * tall, and a triangle pointing down to the bottom center, both in the color set by setBgColor.
 * Subclasses fill the body through drawContent, which gets the width and the body height only, so
 * their content is sized to the body and not the arrow.
 */
package com.brareto.animation_video.editor.thumbline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.brareto.utils_standard.util.DensityUtil;

public abstract class ThumbLineFlag extends View {
    public static final int CORNER_RADIUS = DensityUtil.dp2px(3.5f);
    public static final int ARROW_HEIGHT = DensityUtil.dp2px(5);

    private final Path path;
    private final Paint paint = new Paint();

    public ThumbLineFlag(Context context) {
        super(context);
        paint.setAntiAlias(true);
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One Path is reused across frames and reset before each shape.
        path.reset();
        path.moveTo(0, 0);
        path.addRoundRect(0, 0, getWidth(), getHeight() - ARROW_HEIGHT, CORNER_RADIUS, CORNER_RADIUS, Path.Direction.CW);
        canvas.drawPath(path, paint);
        path.reset();
        // The triangle's top corners sit half a corner radius above the body's bottom edge,
        // overlapping the rounded corners so no gap shows; e.g. height 81, ARROW_HEIGHT 15 and
        // radius 10 give body bottom 66, triangle top 61 and tip 81.
        path.moveTo(0, getHeight() - ARROW_HEIGHT - CORNER_RADIUS / 2f);
        path.lineTo(getWidth() / 2f, getHeight());
        path.lineTo(getWidth(), getHeight() - ARROW_HEIGHT - CORNER_RADIUS / 2f);
        path.close();
        canvas.drawPath(path, paint);
        // Content is drawn last so it lies over the body.
        drawContent(canvas, getWidth(), getHeight() - ARROW_HEIGHT);
    }

    protected abstract void drawContent(Canvas canvas, int width, int height);

    /**
     * Does not redraw by itself; ThumbLine calls it before setImageStream, which invalidates.
     */
    public void setBgColor(int color) {
        this.paint.setColor(color);
    }
}
