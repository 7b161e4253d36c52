/*
 * Shows an AppCompatSeekBar standing upright. Its width and height are swapped in measuring and
 * sizing, and its canvas is turned before the base class draws, so the base class lays out a
 * horizontal bar along the view's height. Touches are read along y instead of x, with the top
 * giving the maximum.
 */
package com.brareto.ai_generate.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A SeekBar standing upright: drawn turned by -90 degrees, its maximum at the top.
 */
public class VerticalSeekbar extends AppCompatSeekBar {

    public VerticalSeekbar(Context context) {
        super(context);
    }

    public VerticalSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passes the sizes swapped so the base class sizes its track along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures with the specs swapped, then swaps the result back so the view takes the
        // upright shape.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // After the -90 degree turn the drawing would lie above the view; shifting by the height
        // brings it back, with the bar's far end at the top.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int height = getHeight() - getPaddingTop() - getPaddingBottom();
                // y is measured from the top padding and clamped to the track, so drags past
                // either end stop at 0 or max.
                float y = Math.max(0, Math.min(height, event.getY() - getPaddingTop()));
                // Inverts y so the top is the maximum. For example, with height 200, y 50 and max
                // 100, progress is round(100 * 150 / 200) = 75. A zero height gives 0 instead of
                // dividing by zero.
                setProgress(height == 0 ? 0 : Math.round(getMax() * (height - y) / height));
                // Repeats the swapped size pass with the current size after the new progress is
                // set.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
