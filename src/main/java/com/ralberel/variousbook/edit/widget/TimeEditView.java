/*
 * Lets the user pick a sub-range of a duration by dragging two handles over a shaded track.
 * onSizeChanged lays out the track from h/2 to w-h/2 and initialises both TimeHandle objects. Each
 * handle keeps a ratio in [0,1] and is drawn shifted by offset*ratio, where offset is the track
 * length. onTouchEvent picks a handle on press, and on move, only when currentType is 2, turns the
 * finger x into a ratio clamped against the other handle, storing defaultTime*ratio as that side's
 * time. setDefaultTime and setCurrentType need to run before setValue, which divides by
 * defaultTime and passes currentType to the handles as their mode.
 */
package com.ralberel.variousbook.edit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brareto.utils_standard.util.DensityUtil;

import java.text.DecimalFormat;

public class TimeEditView extends View {
    /**
     * Full duration that corresponds to ratio 1. If it is zero, setValue's divisions give Infinity
     * or NaN ratios.
     */
    private float defaultTime;
    /**
     * Passed to both handles as their mode; only the value 2 enables dragging and the arrow
     * bitmaps.
     */
    private int currentType;

    // 0为无动画，1为逐字，2为逐行
    private int animalType = 0;
    private final float baseValue = .0f;

    /**
     * Track geometry in pixels, recomputed in onSizeChanged.
     */
    private int leftBound, rightBound;
    private int trackLength;
    private int trackTop, trackBottom;
    /**
     * Ratio derived from the latest move event, already clamped against the other handle.
     */
    float touchRatio;

    private final RectF trackRect = new RectF();
    private Paint trackPaint;

    private final TimeHandle leftHandle = new TimeHandle();
    private final TimeHandle rightHandle = new TimeHandle();

    private boolean dragging = false;
    private TimeHandle activeHandle;

    private float touchX;
    private float touchY;
    private float lastTouchX;
    private float lastTouchY;
    private float dragOffset;
    private float dragLimit;
    private Paint labelPaint;
    private Paint bubblePaint;
    private Context context;

    /**
     * Drags update both the plain and the temp times, setValue updates only the plain ones, and
     * the temp setters update only the temp ones.
     */
    private float leftTime;
    private float rightTime;
    private float leftTempTime;
    private float rightTempTime;

    public int getAnimalType() {
        return animalType;
    }

    public float getLeftTempTime() {
        return leftTempTime;
    }

    public float getLeftTime() {
        return leftTime;
    }

    public float getRightTempTime() {
        return rightTempTime;
    }

    public float getRightTime() {
        return rightTime;
    }

    public TimeEditView(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public TimeEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public TimeEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void drawTimeLabel(Canvas canvas) {
        labelPaint.setTextSize(30);
        // Selected length is the ratio gap times the full duration, e.g. defaultTime 10 with
        // ratios 0.2 and 0.75 gives 5.5, shown as "5.5S".
        float selectedTime = defaultTime * (rightHandle.ratio - leftHandle.ratio);
        DecimalFormat df = new DecimalFormat("##.#");
        String label = df.format(selectedTime) + "S";

        float measureText = labelPaint.measureText(label);
        // Right edge R minus half of (R - L) is the midpoint (L+R)/2 of the shaded track;
        // subtracting half the text width centres the label there.
        float labelX = rightHandle.arrowRightX + rightHandle.offset * rightHandle.ratio - (
                (rightHandle.arrowRightX + rightHandle.offset * rightHandle.ratio)
                        - (leftHandle.leftX + leftHandle.width / 2 + leftHandle.offset * leftHandle.ratio)
        ) / 2 - measureText / 2;
        Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();
        // Adding this offset to half the view height puts the text's vertical centre on the view's
        // centre line.
        float baseLine = ((fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent);
        canvas.drawText(label, labelX, getHeight() / 2 + baseLine, labelPaint);
    }

    private void drawAnimalLabel(Canvas canvas) {
        String type = "";
        if (animalType == 0) {
            type = "无动画";
        } else if (animalType == 1) {
            type = "逐字";
        } else if (animalType == 2) {
            type = "逐行";
        }
        Paint bTextPaint = new Paint();
        bTextPaint.setTextSize(26);
        bTextPaint.setColor(Color.WHITE);
        float bw = bTextPaint.measureText(type);
        Paint.FontMetrics fontMetrics = bTextPaint.getFontMetrics();
        // Ascent is negative, so this baseline puts the top of the text 5dp below the view's top
        // edge.
        float baseY = DensityUtil.dp2px(5) - fontMetrics.ascent;
        // Starts the label 10px right of the left track edge, which moves with the left handle.
        float baseX = leftHandle.leftX + leftHandle.width / 2 + leftHandle.offset * leftHandle.ratio + 10;
        RectF rect = new RectF();
        // The bubble pads the text by 2dp horizontally and 1dp vertically.
        rect.left = baseX - DensityUtil.dp2px(2);
        rect.top = fontMetrics.ascent + baseY - DensityUtil.dp2px(1);
        rect.bottom = fontMetrics.descent + baseY + DensityUtil.dp2px(1);
        rect.right = bw + baseX + DensityUtil.dp2px(2);
        canvas.drawRoundRect(rect, DensityUtil.dp2px(2), DensityUtil.dp2px(2), bubblePaint);
        canvas.drawText(type, baseX, baseY, bTextPaint);
    }

    private void initPaints() {
        labelPaint = new Paint();
        labelPaint.setColor(Color.parseColor("#333333"));
        trackPaint = new Paint();
        trackPaint.setColor(Color.parseColor("#E2EEFE"));
        bubblePaint = new Paint();
        bubblePaint.setColor(Color.parseColor("#438AF6"));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                touchY = event.getY();
                dragOffset = touchX - lastTouchX;
                dragOffset = touchY - lastTouchY;
                dragging = Math.abs(dragOffset) > Math.abs(dragLimit);
                lastTouchX = touchX;
                lastTouchY = touchY;
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                break;
        }
        // 禁止父布局拦截触摸事件
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        leftHandle.draw(canvas);
        // The track runs from the centre of the shifted left handle to the shifted arrowRightX of
        // the right handle, so it stretches and shrinks as either handle moves.
        float trackLeft = leftHandle.leftX + leftHandle.width / 2 + leftHandle.offset * leftHandle.ratio;
        float trackRight = rightHandle.arrowRightX + rightHandle.offset * rightHandle.ratio;

        // Draw order sets stacking: the track covers part of the left handle, while the right
        // handle and the duration label paint on top of the track.
        canvas.drawRect(trackLeft, trackTop, trackRight, trackBottom, trackPaint);
        drawAnimalLabel(canvas);
        rightHandle.draw(canvas);
        drawTimeLabel(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        // When the offered height is more than half the width, the height is cut to half the
        // width, e.g. 600x400 becomes 600x300; otherwise the default measurement applies.
        if (measuredHeight * 2 > measuredWidth) {
            setMeasuredDimension(measuredWidth, measuredWidth / 2);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The h/2 insets leave room for the handles at both ends: with w=600 and h=300 the track
        // spans 150 to 450, length 300. For odd h, trackBottom is h-1.
        leftBound = h / 2;
        rightBound = w - h / 2;
        trackTop = 0;
        trackBottom = leftBound * 2;

        trackLength = rightBound - leftBound;
        trackRect.set(leftBound, trackTop, rightBound, trackBottom);

        // Both handles share the same base x, and type selects their shape. The track length
        // becomes their offset, so ratio 1 shifts a handle to the right bound.
        leftHandle.init(leftBound, trackTop + h / 2, h, getContext(), trackLength, 0);
        rightHandle.init(leftBound, trackTop + h / 2, h, getContext(), trackLength, 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The right handle is tested first, so where the two hit areas overlap, such as
                // when both handles sit at the same ratio, the right one is grabbed. Returning
                // true on press keeps the move events for this gesture coming to this view, while
                // returning false when neither handle is hit does not.
                if (rightHandle.hit(event)) {
                    activeHandle = rightHandle;
                    return true;
                } else if (leftHandle.hit(event)) {
                    activeHandle = leftHandle;
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                float curX = event.getX();
                // For any currentType other than 2, moves go to default handling and neither
                // handle nor any time changes.
                if (currentType != 2) {
                    return super.onTouchEvent(event);
                }
                if (activeHandle == leftHandle) {
                    // With leftBound 150 and trackLength 300, a finger at x=240 gives ratio 0.3.
                    // The cap at the right handle's ratio stops the left handle from passing it,
                    // and setRatio clamps any value above 1.
                    if (curX < leftBound) {
                        touchRatio = 0;
                    } else {
                        touchRatio = ((curX - leftBound) * 1.0f / trackLength);
                    }
                    if (touchRatio > rightHandle.ratio) {
                        touchRatio = rightHandle.ratio;
                    }
                    leftHandle.setRatio(touchRatio);
                    leftTime = defaultTime * touchRatio;
                    leftTempTime = defaultTime * touchRatio;
                    invalidate();
                } else if (activeHandle == rightHandle) {
                    // A finger left of leftBound yields a negative ratio here, which the check
                    // against the left handle's ratio then raises.
                    if (curX > rightBound) {
                        touchRatio = 1;
                    } else {
                        touchRatio = ((curX - leftBound) * 1.0f / trackLength);
                    }
                    if (touchRatio < leftHandle.ratio) {
                        touchRatio = leftHandle.ratio;
                    }
                    rightHandle.setRatio(touchRatio);
                    rightTime = defaultTime * touchRatio;
                    rightTempTime = defaultTime * touchRatio;
                    invalidate();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setAnimalType(int animalType) {
        this.animalType = animalType;
        invalidate();
    }

    public void setCurrentType(int currentType) {
        this.currentType = currentType;
    }

    public void setDefaultTime(float defaultTime) {
        this.defaultTime = defaultTime;
    }

    public void setLeftTempTime(float leftTempTime) {
        this.leftTempTime = leftTempTime;
    }

    public void setRightTempTime(float rightTempTime) {
        this.rightTempTime = rightTempTime;
    }

    /**
     * Ratios are assigned directly, bypassing setRatio's clamping, so times outside 0..defaultTime
     * give ratios outside [0,1]. Example: defaultTime 10 with times 2 and 8 gives 0.2 and 0.8.
     */
    public void setValue(float leftTime, float rightTime) {
        leftHandle.setMode(currentType);
        rightHandle.setMode(currentType);

        leftHandle.ratio = leftTime / defaultTime;
        rightHandle.ratio = rightTime / defaultTime;

        this.leftTime = leftTime;
        this.rightTime = rightTime;

        invalidate();
    }
}
