/*
 * Draws a time ruler with text labels and small dots in turn, spaced so that marks sit at least
 * one label width apart. bind supplies a TimeConverter and a start and end, then triggers a
 * redraw. Until both are set, onDraw draws nothing. Labels show a frame count with an f suffix for
 * short intervals and mm:ss for longer ones. Drawing is shifted right by half the screen width.
 */
package com.brareto.animation_video.editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.brareto.animation_video.engine.TimeConverter;
import com.brareto.utils_standard.util.DensityUtil;
import com.brareto.utils_standard.util.ScreenUtils;

public class RuleTimeView extends View {
    private static final int tickRadius = DensityUtil.dp2px(2.0F);

    private final StringBuilder timeText;
    private final Paint paint;
    private TimeConverter measureTime;
    private TimeRange2 timeRange;
    private final int labelHalfWidth;
    private final float baseline;

    public RuleTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        timeText = new StringBuilder();
        paint = new Paint();
        paint.setColor(Color.parseColor("#999999"));
        paint.setTextSize(DensityUtil.sp2px(10.0F));
        paint.setAntiAlias(true);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Offset from the vertical centre to the text baseline, so text drawn at height/2 +
        // baseline comes out vertically centred.
        baseline = (metrics.bottom - metrics.top) / 2.0f - metrics.bottom;

        Rect rect = new Rect();
        paint.getTextBounds("00:00", 0, 5, rect);
        // Half the width of a five-character mm:ss label. It centres each label and also sets the
        // minimum mark spacing.
        labelHalfWidth = rect.width() / 2;
    }

    /**
     * Takes whole seconds, so 75 gives "01:15". Minutes are capped at 99 while seconds are kept,
     * so 6000 gives "99:00". The builder is cleared and reused on each call.
     */
    private String formatTime(int time) {
        int minute = time / 60;
        int second = time % 60;
        if (minute > 99) {
            minute = 99;
        }
        timeText.delete(0, timeText.length());
        timeText.append(minute < 10 ? "0" : "")
                .append(minute)
                .append(":")
                .append(second < 10 ? "0" : "")
                .append(second);
        return timeText.toString();
    }

    /**
     * 绑定时间范围
     */
    public void bind(TimeConverter measureTime, TimeRange2 timeRange) {
        this.measureTime = measureTime;
        this.timeRange = timeRange;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (measureTime == null || timeRange == null) {
            return;
        }
        int totalPx = (int) measureTime.toFrames(timeRange.getEnd() - timeRange.getStart());
        // timeInterval counts frames. (timeInterval * 1000) / 30 turns it into milliseconds at 30
        // per second with integer division, so 5 gives 166 and 10 gives 333.
        long timeInterval = 5;
        // 间隔翻倍，直到相邻刻度不小于一个标签的宽度
        while (measureTime.toFrames((timeInterval * 1000) / 30) < labelHalfWidth * 2) {
            timeInterval *= 2;
        }
        int itemCount = (int) (measureTime.toSeconds(totalPx) / ((timeInterval * 1000) / 30));
        canvas.save();
        canvas.translate(ScreenUtils.getScreenWidth() / 2.0f, 0);
        int startFrame = (int) (timeRange.getStart() * 30.0f / 1000);
        for (int i = 0; i < itemCount; i++) {
            long left = (i * ((timeInterval * 1000) / 30));
            float leftPx = (float) measureTime.toFrames(left);
            // Even indexes get a label and odd ones a dot, so labels are two intervals apart.
            if (i % 2 == 0) {
                String time;
                // Up to 30 frames per interval the label is a frame number: interval 10, i 4 and
                // startFrame 0 give "40f". Above that the label is in seconds: interval 60 is 2
                // seconds a step, so i 2 gives "00:04".
                if (timeInterval <= 30) {
                    time = timeInterval * i + startFrame + "f";
                } else {
                    time = formatTime((int) (i * (timeInterval * 1000.0f / 30 / 1000) + startFrame * 1000.0f / 30 / 1000));
                }
                canvas.drawText(time, leftPx - labelHalfWidth, getHeight() / 2.0f + baseline, paint);
            } else {
                canvas.drawCircle(leftPx - tickRadius / 2.0f, getHeight() / 2.0f, tickRadius, paint);
            }
        }
        canvas.restore();
    }

    public void setMeasureTime(TimeConverter measureTime) {
        this.measureTime = measureTime;
    }

    public interface TimeRange2 {
        long getStart();

        long getEnd();
    }
}
