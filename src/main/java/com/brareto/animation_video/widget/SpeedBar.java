/*
 * Draws a horizontal speed track with labelled ticks at the values in speedSteps and a round,
 * draggable thumb. thumbX is measured from the left padding. Dragging maps it linearly onto 2–40
 * through getCurrentValue, reports each changed value, rounded to one decimal, as a preview, and
 * reports the last value on release. setProgress maps a speed back to thumbX, and the thumb label
 * shows the speed divided by ten.
 */
package com.brareto.animation_video.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brareto.animation_video.R;
import com.brareto.utils_standard.util.DensityUtil;

import java.text.DecimalFormat;

public class SpeedBar extends View {
    private Paint trackPaint, textPaint;
    private int padding = DensityUtil.dp2px(20);
    /**
     * thumbX is the thumb centre's offset from the left padding, from 0 to width - 2 * padding;
     * touchStartX is the x of the last handled event.
     */
    private float thumbX, touchStartX, speed = 2;
    private Rect thumbRect = new Rect();
    private float[] speedSteps = new float[]{0.2f, 1f, 2f, 3f, 4f};
    private SpeedListener listener;
    private DecimalFormat speedFormat = new DecimalFormat("#.#");


    public SpeedBar(Context context) {
        super(context);
        initPaints();
    }

    public SpeedBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private String formatSpeed(float speed) {
        return speed + "x";
    }

    private void initPaints() {
        trackPaint = new Paint();
        textPaint = new Paint();
        trackPaint.setColor(getResources().getColor(R.color.colorAccent));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DensityUtil.sp2px(13));
        textPaint.setAntiAlias(true);
    }

    public float getCurrentValue() {
        // Example: width 420 and padding 20 give a 380px track, so thumbX 190 is 50%, and 50 * 38
        // / 100 + 2 = 21.
        float currentPercent = thumbX * 100f / (getWidth() - padding * 2);
        return currentPercent * 38f / 100f + 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int startY = getHeight() / 2, startX = padding, endX = getWidth() - padding;
        // 绘制进度条背景
        canvas.drawRect(startX, startY - 2, endX, startY + 2, trackPaint);

        //计算每个刻度的单位长度
        float speedRange = 0;
        // The sum of consecutive gaps equals the last step minus the first, which is 4 - 0.2 = 3.8
        // for the default steps.
        for (int i = 1; i < speedSteps.length; i++) speedRange += speedSteps[i] - speedSteps[i - 1];
        // Example: a 380px track over 3.8 units gives 100 pixels per unit, truncated to int.
        int stepCount = speedSteps.length, pixelsPerUnit = (int) ((getWidth() - padding * 2) / speedRange);

        //绘制刻度线
        float valueLen = 0;
        for (int i = 0; i < stepCount; i++) {
            float value = speedSteps[i];
            // valueLen accumulates the distance from the first step, so with 100px per unit the 1x
            // tick lands at padding + 80.
            valueLen += i == 0 ? 0 : value - speedSteps[i - 1];
            int x = (int) (pixelsPerUnit * valueLen + padding);
            String text = formatSpeed(value);
            canvas.drawRect(x, startY - 20, x + 2, startY + 20, trackPaint);
            canvas.drawText(text, x - textPaint.measureText(text) / 2f, startY + 65, textPaint);
        }

        //绘制滑块
        String text = speedFormat.format(speed / 10) + "x";
        // The thumb is a 20px circle drawn with the text paint, and its label sits near the top
        // edge.
        canvas.drawCircle(thumbX + padding, startY, 20, textPaint);
        canvas.drawText(text, thumbX + padding - textPaint.measureText(text) / 2f, 20 + 15, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The hit box starts at thumbX, not thumbX + padding, and is 2 * padding wide. A
                // down outside it returns false, so the rest of that gesture is not delivered
                // here.
                thumbRect.set((int) thumbX, getHeight() / 2 - padding, (int) thumbX + padding * 2, getHeight() / 2 + padding * 2);
                if (thumbRect.contains((int) event.getX(), (int) event.getY())) {
                    touchStartX = event.getX();
                } else return false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves the thumb by the relative finger delta, then clamps it to the track.
                thumbX += event.getX() - touchStartX;
                touchStartX = event.getX();
                if (thumbX < 0) thumbX = 0;
                if (thumbX > getWidth() - padding * 2) thumbX = getWidth() - padding * 2;
                // Rounded to one decimal, so a preview is sent only when the rounded value
                // changes.
                float newSpeed = Math.round(getCurrentValue() * 10f) / 10f;
                if (speed != newSpeed) {
                    if (listener != null) listener.onSpeedPreview(newSpeed);
                    speed = newSpeed;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // On release the current speed is reported even if it did not change during the
                // drag.
                if (listener != null) listener.onSpeedChanged(speed);
                break;
        }
        return true;
    }

    public interface SpeedListener {
        void onSpeedChanged(float speed);

        void onSpeedPreview(float speed);
    }

    public void setOnSpeedChangedListener(SpeedListener listener) {
        this.listener = listener;
    }

    public void setProgress(float newSpeed) {
        speed = newSpeed;
        float pixelsPerPercent = (getWidth() - padding * 2) / 100f;//1%的值是多少
        // The inverse of getCurrentValue: speed 21 on a 380px track gives 3.8 * 50 = 190.
        thumbX = pixelsPerPercent * ((newSpeed - 2.0f) * 100f / 38f);
        invalidate();
    }
}
