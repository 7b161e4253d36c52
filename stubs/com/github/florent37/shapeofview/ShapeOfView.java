// Stand-in for ShapeOfView (com.github.florent37.shapeofview; the served artifact has another
// package): own code written from its callers.
package com.github.florent37.shapeofview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A frame that clips its children to a shape and can draw a border along it. */
public abstract class ShapeOfView extends FrameLayout {
    private final Path clipPath = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float borderWidthPx;

    public ShapeOfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xFF438AF6);
    }

    /** Puts the outline of this view's shape, at the given size, into path. */
    protected abstract void createPath(Path path, int width, int height);

    public void setBorderWidthPx(int borderWidthPx) {
        this.borderWidthPx = borderWidthPx;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        clipPath.reset();
        createPath(clipPath, getWidth(), getHeight());
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWidthPx > 0) {
            borderPaint.setStrokeWidth(borderWidthPx * 2);
            canvas.save();
            canvas.clipPath(clipPath);
            canvas.drawPath(clipPath, borderPaint);
            canvas.restore();
        }
    }
}
