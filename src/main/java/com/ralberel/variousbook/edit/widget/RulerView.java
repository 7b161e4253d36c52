/*
 * Draws a horizontal time ruler. It has a baseline at y=30 between the side margins, 13 evenly
 * spaced ticks that rise from the baseline to the top edge, and a label under each tick giving
 * that tick's share of totalTime. onDraw always paints baseline, ticks and labels in that order,
 * and setTotalTime changes the label values and redraws.
 */
package com.ralberel.variousbook.edit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brareto.utils_standard.util.DensityUtil;

import java.text.DecimalFormat;

public class RulerView extends View {

    /**
     * Horizontal inset in pixels, applied on both sides, so ticks and labels span the view width
     * minus twice this value.
     */
    int margin = DensityUtil.dp2px(10);

    /**
     * Value shown under the last tick. The default of 5 yields labels from 0 to 5.
     */
    private float totalTime = 5;

    public RulerView(Context context) {
        super(context);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBaseLine(canvas);
        drawTicks(canvas);
        drawLabels(canvas);
    }

    private void drawBaseLine(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#8E8E93"));
        paint.setStrokeWidth(DensityUtil.dp2px(2));
        canvas.drawLine(margin, 30, getWidth() - margin, 30, paint);
    }

    private void drawTicks(Canvas canvas) {
        int w = getWidth() - margin * 2;
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#8E8E93"));
        paint.setStrokeWidth(5);
        // Integer division truncates the step: with w=460 the step is 38, so the thirteenth tick
        // lands at 456 plus margin rather than 460 plus margin.
        int unit = w / 12;
        for (int i = 0; i < 13; i++) {
            canvas.drawLine(unit * i + margin, 30, unit * i + margin, 0, paint);
        }
    }

    private void drawLabels(Canvas canvas) {
        Paint bTextPaint = new Paint();
        int w = getWidth() - margin * 2;
        bTextPaint.setTextSize(24);
        bTextPaint.setColor(Color.parseColor("#333333"));
        int unit = w / 12;

        DecimalFormat df = new DecimalFormat("##.#");
        for (int i = 0; i < 13; i++) {
            // Each label is i/12 of totalTime; with totalTime 5 and i=3 the value is 1.25, which
            // "##.#" formats as "1.2" under DecimalFormat's default half-even rounding, and whole
            // values print without a decimal, as in "0" or "5".
            String label = df.format(i * 1.0f / 12 * totalTime);
            // Subtracting half the measured text width centres each label on its tick, and the
            // fixed baseline y=70 keeps the text below the ruler line.
            canvas.drawText(label, unit * i * 1.0f - bTextPaint.measureText(label) / 2 + margin, 70, bTextPaint);
        }
    }

    public void setTotalTime(float totalTime) {
        this.totalTime = totalTime;
        invalidate();
    }
}
