/*
 * Text view that shows a progress number inside a ring: a faint full circle plus an opaque arc
 * whose sweep follows the progress.
 */
package com.brareto.animation_video.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.brareto.utils_standard.util.DensityUtil;

public class ProgressTextView extends AppCompatTextView {

    private Paint ringPaint;

    private int strokeWidth;

    private int progress;

    public ProgressTextView(Context context) {
        super(context);
        initPaint();
    }

    public ProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ProgressTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        strokeWidth = DensityUtil.dp2px(2.0F);
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(Color.parseColor("#F50D86"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Pulling the radius in by half the stroke keeps the ring inside the view: at 100x80 px
        // with a 6px stroke this gives 40 - 3 = 37.
        final int radius = Math.min(getWidth(), getHeight()) / 2 - strokeWidth / 2;
        ringPaint.setAlpha(90);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, ringPaint);
        // 绘制弧度
        ringPaint.setAlpha(255);
        // Starts at 270 degrees, which is the top, and sweeps clockwise by progress * 3.6 degrees,
        // so 0..100 covers a full turn and 25 gives a quarter.
        canvas.drawArc(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius, 270, progress * 3.6f, false, ringPaint);
    }

    public void setProgress(int progress) {
        // setText also triggers the redraw that updates the arc.
        this.progress = progress;
        setText(String.valueOf(progress));
    }
}
