/*
 * A segmented speed slider that splits the padded width into four equal segments, each divided by
 * nine minor ticks, with labels 0.1x to 4x at the boundaries. thumbX is the only position state.
 * getProgress maps it to a value, where the first segment covers 0.1–1 and each later segment i
 * covers i to i+1, and setProgress applies the inverse. A touch moves the thumb straight to the
 * finger and shows the value above it until release. The listener hears from a touch only when the
 * one-decimal value changes, with isFromUser true, while setProgress always notifies with false.
 */
package com.brareto.animation_video.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brareto.utils_standard.util.DensityUtil;

import java.util.Locale;

public class SpeedBar2 extends View {
    private Paint linePaint;//刻度线画笔
    private Paint innerCirclePaint;//圆环画笔
    private Paint outerCirclePaint;//圆圈画笔
    private Paint textPaint;//文字画笔
    /**
     * An absolute view x, kept between paddingStart and width - paddingEnd by touch handling.
     */
    private float thumbX;//滑块x坐标
    /**
     * The last value sent to the listener; a touch that rounds to the same value sends nothing.
     */
    private float lastValue;
    /**
     * True while a touch is in progress and false after ACTION_UP; it controls the value text
     * above the thumb.
     */
    private boolean showValue;
    private SegmentProgressListener listener;
    private final int segmentCount = 4;
    private final float innerRadius = DensityUtil.dp2px(8);
    private final float outerRadius = DensityUtil.dp2px(10);
    private final String[] labels = {"0.1x", "1x", "2x", "3x", "4x"};
    private final Rect textBounds = new Rect();

    public SpeedBar2(Context context) {
        super(context);
        initPaints();
    }

    public SpeedBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        linePaint = new Paint();
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(DensityUtil.dp2px(1));
        innerCirclePaint = new Paint();
        innerCirclePaint.setColor(Color.BLACK);
        outerCirclePaint = new Paint();
        outerCirclePaint.setStyle(Paint.Style.FILL);
        outerCirclePaint.setColor(Color.parseColor("#F50D86"));
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DensityUtil.sp2px(12));
        // Starts the thumb at the left end of the track, which is value 0.1.
        thumbX = getPaddingStart();
    }

    private float getProgress() {
        int segmentWidth = getSegmentWidth();
        // Integer division picks the segment and the remainder gives the fraction inside it. With
        // paddingStart 0 and segmentWidth 100, thumbX 250 gives 2 + 0.5 = 2.5, and thumbX 50 gives
        // 0.1 + 0.9 * 0.5 = 0.55.
        int segmentIndex = ((int) thumbX - getPaddingStart()) / segmentWidth;
        float progressInSegment = (((int) thumbX - getPaddingStart()) % segmentWidth) * 1f / segmentWidth;
        if (segmentIndex == 0) {
            // The first segment is compressed to 0.1–1 to match its 0.1x label.
            return 0.1f + 0.9f * progressInSegment;
        }
        // At the right end, when showWidth divides evenly, the index is 4 and the fraction is 0,
        // giving 4.0.
        return segmentIndex + progressInSegment;
    }

    private int getSegmentWidth() {
        // Integer division: when showWidth is not a multiple of 4, the leftover pixels lie past
        // the last boundary.
        return getShowWidth() / segmentCount;
    }

    private int getShowWidth() {
        int paddingStart = getPaddingStart();
        int paddingEnd = getPaddingEnd();
        return getWidth() - paddingStart - paddingEnd;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int paddingStart = getPaddingStart();
        int paddingEnd = getPaddingEnd();
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float textHeight = fontMetrics.descent - fontMetrics.ascent;
        int textTopMargin = DensityUtil.dp2px(4);
        int showWidth = getWidth() - paddingStart - paddingEnd;
        int segmentWidth = showWidth / segmentCount;
        // 绘制刻度线
        for (int i = 0; i < segmentCount; i++) {
            int startX = i * segmentWidth + paddingStart;
            // Boundary lines span the gap between a text band at the top, used by the value shown
            // while dragging, and a band at the bottom for the labels.
            int lineHeight = (int) (getHeight() - 2 * textHeight - textTopMargin * 2);
            canvas.drawLine(startX, textHeight + textTopMargin, startX, textHeight + textTopMargin + lineHeight, linePaint);
            for (int j = 1; j < 10; j++) {
                // Minor ticks sit at tenths of the segment and are half the boundary line height,
                // centred vertically.
                int splitStartX = startX + j * segmentWidth / 10;
                int splitWidth = lineHeight / 4;
                canvas.drawLine(splitStartX, getHeight() / 2 - splitWidth, splitStartX, getHeight() / 2 + splitWidth, linePaint);
            }
            // Only the last segment draws its right boundary, which closes the scale at
            // paddingStart + 4 * segmentWidth.
            if (i == segmentCount - 1) {
                int rightLineStartX = startX + segmentWidth;
                canvas.drawLine(rightLineStartX, textHeight + textTopMargin, rightLineStartX, getHeight() - textHeight - textTopMargin, linePaint);
            }
        }
        // 绘制文字标签
        for (int i = 0; i < labels.length; i++) {
            String text = labels[i];
            int textStartY = getHeight() - textTopMargin;
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            // Five labels, one per boundary (segmentCount + 1), each centred on its boundary x.
            int textStartX = i * segmentWidth + paddingStart - textBounds.width() / 2;
            canvas.drawText(text, textStartX, textStartY, textPaint);
        }
        // 绘制滑块
        float thumbY = getHeight() / 2f;
        canvas.drawCircle(thumbX, thumbY, outerRadius, outerCirclePaint);
        canvas.drawCircle(thumbX, thumbY, innerRadius, innerCirclePaint);
        if (showValue) {
            // Formatted in the default locale for display, while the listener path formats with
            // Locale.US so that Float.parseFloat reads a dot separator.
            String progressText = String.format(Locale.getDefault(), "%.1f", getProgress());
            textPaint.getTextBounds(progressText, 0, progressText.length(), textBounds);
            float textX = thumbX - textBounds.width() / 2f;
            float textY = thumbY - outerRadius - textTopMargin;
            canvas.drawText(progressText, textX, textY, textPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action, including down, places the thumb at the finger; no drag offset is kept.
        thumbX = event.getX();
        if (thumbX < getPaddingStart()) {
            thumbX = getPaddingStart();
        } else if (thumbX > getWidth() - getPaddingEnd()) {
            thumbX = getWidth() - getPaddingEnd();
        }
        showValue = event.getAction() != MotionEvent.ACTION_UP;
        invalidate();
        if (listener != null) {
            // Formats and parses back to round the value to one decimal before comparing it with
            // lastValue.
            float currentValue = Float.parseFloat(String.format(Locale.US, "%.1f", getProgress()));
            if (lastValue != currentValue) { //更新进度 不一样才触发
                lastValue = currentValue;
                listener.onProgressChanged(currentValue, true);
            }
        }
        return true;
    }

    public interface SegmentProgressListener {
        void onProgressChanged(float progress, boolean isFromUser);
    }

    public void setOnProgressChangeListener(SegmentProgressListener listener) {
        this.listener = listener;
    }

    public void setProgress(float progress) {
        int segmentWidth = getSegmentWidth();
        int segmentIndex = (int) progress;
        float progressInSegment = progress - segmentIndex;
        // Example: with segmentWidth 100, progress 0.55 gives index 0 and (0.55 - 0.1) / 0.9 =
        // 0.5, so newX is 50; progress 2.5 gives 250.
        float newX = segmentWidth * segmentIndex
                + segmentWidth * (segmentIndex == 0 ? (progressInSegment - .1f) / 0.9f : progressInSegment);
        thumbX = getPaddingStart() + newX;
        invalidate();
        if (listener != null) {
            // lastValue is recorded only when a listener is set, so a later touch at the same
            // value does not notify again.
            lastValue = progress;
            listener.onProgressChanged(progress, false);
        }
    }
}
