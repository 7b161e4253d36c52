/*
 * Clips the normal image drawing to the largest circle that fits in the view. If a stroke width is
 * set, it then draws a ring just inside that circle. The clip path and the border paint are reused
 * on every draw, and the setters only change the paint and ask for a redraw.
 */
package com.brareto.rich_text_editor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView drawn inside a circle, with an optional ring (width in px, colour) around it.
 */
public class CircleImageView extends AppCompatImageView {
    private final Path clip = new Path();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context) {
        super(context);
    }

    /**
     * The one-argument constructor leaves the paint in its default style. setBorderWidth sets the
     * stroke style again, so the ring is always a stroke once it has a width.
     */
    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        border.setStyle(Paint.Style.STROKE);
    }

    public void setBorderWidth(int width) {
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(width);
        invalidate();
    }

    public void setBorderColor(int color) {
        border.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, a 200x120 view gives radius 60, centred at (100, 60).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        // A stroke width of 0, which is the paint's default, draws no ring. The radius is reduced
        // by half the stroke so the ring's outer edge meets the circle: a width of 8 on radius 60
        // draws at 56, spanning 52 to 60.
        if (border.getStrokeWidth() > 0) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - border.getStrokeWidth() / 2f, border);
        }
    }
}
