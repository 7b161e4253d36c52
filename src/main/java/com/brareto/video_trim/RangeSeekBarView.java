package com.brareto.video_trim;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.brareto.utils_standard.util.DensityUtil;

/**
 * Widget that lets users select a minimum and maximum value on a given numerical range.
 */
public class RangeSeekBarView extends View {

    private static final String LOG_TAG = RangeSeekBarView.class.getSimpleName();
    private static final int THUMB_PADDING = DensityUtil.dp(7);
    /**
     * Top inset shared by the thumbs, the top bar and the masks.
     */
    private static final int THUMB_Y_OFFSET = DensityUtil.dp(10);
    private final Paint leftTextPaint = new Paint();
    private final Paint rightTextPaint = new Paint();
    private final Paint maskPaint = new Paint();
    private final int highlightColor;
    private final float startOffset = 0;
    private final float endOffset = 0;
    private int activePointerId = 255;
    /**
     * Whole seconds, set by setStartEndTime from milliseconds. For example, 2500 ms becomes 2.
     */
    private long startTimeSec = 0, endTimeSec = 0;
    /**
     * While touchDown is true, onTouchEvent hands every event to super.
     */
    private boolean touchDown, dragging;
    private float lastTouchX;
    private Thumb pressedThumb;
    /**
     * Set by touchToNormalized when the last move was stopped by the minimum-span limit. It is
     * passed to the listener.
     */
    private boolean clampedAtLimit;
    private Bitmap leftThumbBitmap, rightThumbBitmap, activeThumbBitmap;
    private Paint thumbPaint;
    private Paint barPaint;
    private int thumbWidth;
    /**
     * Integer division happens before widening. A 33 px thumb gives 16.0, not 16.5.
     */
    private float thumbHalfWidth;

    /**
     * Minimum duration that can be selected.
     */
    private long minShootTime = 3000;

    /**
     * A value between 0...1 (inclusive) that indicates where the min thumb (or single thumb) is on the slider.
     */
    private double normalizedMin = 0d;

    /**
     * A value between 0...1 (inclusive) that indicates where the max thumb on the slider is.
     */
    private double normalizedMax = 1d;

    /**
     * Normalized value between 0 and 1 which expresses the time of minimum corresponding to the normalized min element.
     */
    private double normalizedMinTime = 0d;

    /**
     * Normalized value between 0 and 1 which expresses the time of maximum corresponding to the normalized max element.
     */
    private double normalizedMaxTime = 1d;

    /**
     * The minimum value on a given slider range.
     */
    private double minValue;

    /**
     * The maximum value on a given slider range.
     */
    private double maxValue;
    /**
     * Step used in timeline
     */
    private double timeStep = 1;

    /**
     * Whether the listener is notified while a thumb is being dragged.
     */
    private boolean notifyWhileDragging = false;

    /**
     * Instantiate a new {@link RangeSeekBarView}
     *
     * @param min the minimum value of the range
     * @param max the maximum value of the range
     */
    public RangeSeekBarView(Context context, long min, long max) {
        // initialize the minimum and maximum value
        this(context);
        // this(context) does not load the thumb bitmaps and touch slop, so they are loaded below.
        // onDraw and touch handling rely on them being set.
        minValue = min;
        maxValue = max;

        // make RangeSeekBarView focusable
        setFocusable(true);
        setFocusableInTouchMode(true);
        initResources();
    }

    public RangeSeekBarView(Context context) {
        super(context);
        highlightColor = Color.parseColor("#f50d86");
    }

    public RangeSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        highlightColor = Color.parseColor("#f50d86");
        initResources();
    }

    public RangeSeekBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        highlightColor = Color.parseColor("#f50d86");
        initResources();
    }

    /**
     * disAllow the parent touch
     */
    private void disallowParentIntercept() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Returns the thumb near the given x coordinate, or null if none is near.
     */
    private Thumb getPressedThumb(float localX) {
        // The hit zone is thumbHalfWidth * 2, one full thumb width, on each side of a thumb's x.
        boolean leftThumbPressed = isTouchNearValue(localX, normalizedMin, 2d);

        boolean rightThumbPressed = isTouchNearValue(localX, normalizedMax, 2d);

        // 都press到了
        if (leftThumbPressed && rightThumbPressed) {
            // When both thumbs are hit, the one that still has room to move is chosen. On the
            // right half MAX is near 1, so MIN is picked. On the left half MAX is picked.
            if (localX / (float) getWidth() > .5f) {
                return Thumb.MIN;
            } else {
                return Thumb.MAX;
            }
        }
        // 只有一个press到了
        else if (leftThumbPressed) {
            return Thumb.MIN;
        }
        else if (rightThumbPressed) {
            return Thumb.MAX;
        }

        return null; // 两个都没有press到
    }

    public void setStartEndTime(long startTime, long endTime){
        this.startTimeSec = startTime / 1000;
        this.endTimeSec = endTime / 1000;
    }

    /**
     * Initialize resources required for thumb display
     */
    private void initResources() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        leftThumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_video_thumb_handle_left);
        rightThumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_video_thumb_handle_right);

        int srcWidth = leftThumbBitmap.getWidth();
        int srcHeight = leftThumbBitmap.getHeight();

        int desWidth = DensityUtil.dp(11);
        int desHeight = DensityUtil.dp(55);

        Matrix matrix = new Matrix();
        // Both bitmaps are scaled with the left bitmap's source size, so the two drawables are
        // expected to have equal dimensions.
        matrix.postScale(1.0f * desWidth / srcWidth, 1.0f * desHeight / srcHeight);

        leftThumbBitmap = Bitmap.createBitmap(leftThumbBitmap, 0, 0, srcWidth, srcHeight, matrix, true);
        rightThumbBitmap = Bitmap.createBitmap(rightThumbBitmap, 0, 0, srcWidth, srcHeight, matrix, true);

        activeThumbBitmap = leftThumbBitmap;

        thumbWidth = desWidth;
        thumbHalfWidth = thumbWidth / 2;

        int mWindowSelectLinesColor = Color.parseColor("#80000000");
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(mWindowSelectLinesColor);
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setColor(highlightColor);

        //Set content display
        leftTextPaint.setStrokeWidth(3);
        leftTextPaint.setARGB(255, 51, 51, 51);
        leftTextPaint.setTextSize(DensityUtil.sp(10));
        leftTextPaint.setAntiAlias(true);
        leftTextPaint.setColor(highlightColor);
        leftTextPaint.setTextAlign(Paint.Align.LEFT);

        rightTextPaint.setStrokeWidth(3);
        rightTextPaint.setARGB(255, 51, 51, 51);
        rightTextPaint.setTextSize(DensityUtil.sp(10));
        rightTextPaint.setAntiAlias(true);
        rightTextPaint.setColor(highlightColor);
        rightTextPaint.setTextAlign(Paint.Align.RIGHT);
    }

    /**
     * Measures the width and height of the widget as per the passed in measure specifications.
     *
     * @param widthMeasureSpec a {@link MeasureSpec}.
     * @param heightMeasureSpec a {@link MeasureSpec}.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The 300 x 120 px defaults apply only for UNSPECIFIED. AT_MOST and EXACTLY both take the
        // full offered size.
        int width = 300;
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }

        int height = 120;
        if (View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }

        setMeasuredDimension(width, height);
    }

    /**
     * Handles thumb selection and movement. Notifies listener callback on certain events.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 刚Touch，直接拦截
        if (touchDown) {
            return super.onTouchEvent(event);
        }
        // When more than one finger is down, block!
        if (event.getPointerCount() > 1) {
            return super.onTouchEvent(event);
        }
        if (!isEnabled()) {
            return false;
        }

        // If the whole clip is no longer than minShootTime (3000 ms by default), the range can't
        // be narrowed, so dragging is disabled.
        if (this.maxValue <= this.minShootTime) {
            return super.onTouchEvent(event);
        }

        int pointerIndex;

        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                // Remember where the motion event started
                activePointerId = event.getPointerId(event.getPointerCount() - 1);
                pointerIndex = event.findPointerIndex(activePointerId);
                lastTouchX = event.getX(pointerIndex);

                pressedThumb = getPressedThumb(lastTouchX);

                // Only handle thumb presses.
                if (pressedThumb == null) {
                    // Touches away from both thumbs are not consumed, so the parent can still
                    // scroll.
                    return super.onTouchEvent(event);
                }

                setPressed(true);
                startDragging();
                trackTouchEvent(event);
                disallowParentIntercept();

                if (rangeListener != null) {
                    rangeListener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue(),
                            MotionEvent.ACTION_DOWN, clampedAtLimit, pressedThumb);
                    getContext();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != null) {
                    if (dragging) {
                        trackTouchEvent(event);
                    } else {
                        pointerIndex = event.findPointerIndex(activePointerId);
                        final float x = event.getX(pointerIndex);
                        // Scroll to follow the motion event
                        if (Math.abs(x - lastTouchX) > touchSlop) {
                            setPressed(true);
                            Log.e(LOG_TAG, "没有拖住最大最小值");
                            invalidate();
                            startDragging();
                            trackTouchEvent(event);
                            disallowParentIntercept();
                        }
                    }
                    if (notifyWhileDragging && rangeListener != null) {
                        rangeListener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue(),
                                MotionEvent.ACTION_MOVE, clampedAtLimit, pressedThumb);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                if (dragging) {
                    trackTouchEvent(event);
                    stopDragging();
                    setPressed(false);
                } else {
                    // Touch up when we never crossed the touch slop threshold,
                    // should be interpreted as a tap-seek to that location.
                    startDragging();
                    trackTouchEvent(event);
                    stopDragging();
                }

                invalidate();
                if (rangeListener != null) {
                    rangeListener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue(),
                            MotionEvent.ACTION_UP, clampedAtLimit, pressedThumb);
                }
                // Cleared only after the listener call, so the listener still sees which thumb was
                // moved.
                pressedThumb = null;

                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel keeps the current position and does not notify the listener.
                if (dragging) {
                    stopDragging();
                    setPressed(false);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = event.getPointerCount() - 1;

                lastTouchX = event.getX(index);
                activePointerId = event.getPointerId(index);

                invalidate();
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(event);
                invalidate();
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * ACTION_POINTER_UP event handler.
     */
    private void onPointerUp(MotionEvent ev) {
        final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            lastTouchX = ev.getX(newPointerIndex);
            activePointerId = ev.getPointerId(newPointerIndex);
        }
    }

    private double touchToNormalized(float pos, int pointerIndex) {
        final int width = getWidth();
        // Before layout the width is 0. Returning 0 here avoids dividing by the width below.
        if (width <= 0) {
            return 0d;
        }
        clampedAtLimit = false;
        double finalX;
        float nowMinX = this.valueToX(normalizedMin);
        float nowMaxX = this.valueToX(normalizedMax);
        double minTimeStep = minShootTime;
        // miniX is minShootTime converted to pixels on the track, which excludes both thumbs. With
        // width 1000, thumbWidth 30, min 0, max 60000 and minShootTime 3000: 3000 / 60000 * 940 =
        // 47.
        double miniX = minTimeStep / (this.maxValue - this.minValue) * (width - thumbWidth * 2);
        // For clips over five minutes the step keeps four decimals. For example, max 600000 gives
        // 4.7. Shorter clips round miniX + 0.5, which gives 48 for 47.
        if (this.maxValue > 5 * 60 * 1000) {
            timeStep = Math.round(miniX * 10000) / 10000d;
        } else {
            timeStep = Math.round(miniX + .5);
        }
        if (pointerIndex == 0) {
            // A touch within half of thumbHalfWidth of the point one thumb width right of the min
            // thumb leaves the value unchanged.
            if (isNearValueWithOffset(pos, normalizedMin, .5d)) {
                return normalizedMin;
            }
            boolean bol = getWidth() - nowMaxX < 0;
            // This is the furthest x the min thumb may reach while keeping timeStep pixels before
            // the max thumb. With the max thumb at the right edge: 940 - (0 + 48) = 892.
            double maxMove = getValueLength() - ((bol ? 0 : getWidth() - nowMaxX) + timeStep);
            double filterX;
            if (pos > nowMinX) {
                filterX = ((double) pos - nowMinX) + nowMinX;
            } else if (pos <= nowMinX) {
                filterX = nowMinX - ((double) nowMinX - pos);
            } else {
                filterX = pos;
            }
            if (filterX > maxMove) {
                clampedAtLimit = true;
                finalX = maxMove;
            } else {
                finalX = filterX;
            }

            // Within two thirds of a thumb width of the left edge, the thumb snaps to 0. With
            // thumbWidth 30 that is 20 px, after integer division.
            if (finalX < (thumbWidth * 2 / 3)) {
                finalX = 0;
            }

            // Two fractions are kept. The time fraction uses the track without thumbs, and the
            // thumb position uses the full width. For finalX 470 and width 1000 that is 470 / 940
            // = 0.5 for time and 0.47 for position.
            normalizedMinTime = Math.min(1.0, Math.max(0, (finalX - 0) / (width - thumbWidth * 2)));
            return Math.min(1.0, Math.max(0, (finalX - 0) / (width - 0)));
        } else {
            if (isTouchNearValue(pos, normalizedMax, .5d)) {
                return normalizedMax;
            }
            // On this side distances are measured from the right edge. This limit keeps timeStep
            // pixels after the min thumb.
            double maxMove = getValueLength() - (nowMinX + timeStep);
            double filterX;
            if (pos > nowMaxX) {
                filterX = ((double) pos - nowMaxX) + nowMaxX;
            } else if (pos <= nowMaxX) {
                filterX = nowMaxX - ((double) nowMaxX - pos);
            } else {
                filterX = pos;
            }
            // finalX is the max thumb's distance from the right edge, not an x coordinate.
            finalX = getWidth() - filterX;
            if (finalX > maxMove) {
                clampedAtLimit = true;
                finalX = maxMove;
                filterX = getWidth() - finalX;
            }

            // Near the right edge the thumb snaps fully to the edge, so the time fraction becomes
            // 1.
            if (finalX < (thumbWidth * 2 / 3)) {
                filterX = getWidth();
                finalX = 0;
            }

            // The time fraction is mirrored: 1 minus the distance from the right edge over the
            // track length.
            normalizedMaxTime = Math.min(1.0, Math.max(0, 1 - (finalX - 0) / (width - thumbWidth * 2)));
            return Math.min(1.0, Math.max(0, (filterX - 0) / (width - 0)));
        }
    }

    /**
     * Track touch event
     *
     * @param event the touch event
     */
    private void trackTouchEvent(MotionEvent event) {
        // 監聽多指触摸,禁用RangeSeekBarView滑动功能
        if (event.getPointerCount() > 1) {
            return;
        }
        Log.e(LOG_TAG, "trackTouchEvent: " + event.getAction() + " x: " + event.getX());

        double nextNormalizedTouch;

        // A stale pointer id gives index -1. getX then throws, and the catch below drops the
        // event.
        final int pointerIndex = event.findPointerIndex(activePointerId);
        final float x;
        try {
            x = event.getX(pointerIndex);
        } catch (Exception e) {
            return;
        }

        if (Thumb.MIN.equals(pressedThumb)) {
            nextNormalizedTouch = touchToNormalized(x, 0);
            setNormalizedMinValue(nextNormalizedTouch);
        } else if (Thumb.MAX.equals(pressedThumb)) {
            nextNormalizedTouch = touchToNormalized(x, 1);
            setNormalizedMaxValue(nextNormalizedTouch);
        }
    }

    /**
     * Converts a normalized value to a time between the minimum and maximum value.
     */
    private long fractionToTime(double normalized) {
        // Truncates toward zero, so selected times are whole milliseconds rounded down.
        return (long) (minValue + normalized * (maxValue - minValue));
    }

    /**
     * Converts a time into a value on the [0,1] scale of the widget.
     */
    private double timeToFraction(long value) {
        // A zero-width range maps every value to 0 instead of dividing by zero.
        if (0d == (this.maxValue - this.minValue)) {
            return 0;
        }
        return (value - this.minValue) / (this.maxValue - this.minValue);
    }

    /**
     * Converts the given normalized value to an x coordinate in pixels.
     */
    private float valueToX(double normalized) {
        // Padding is included here, while the masks in onDraw span from 0 to the right padding
        // edge.
        return (float) (getPaddingLeft() + normalized * (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    /**
     * Width of the view without the width of both thumbs.
     */
    private int getValueLength() {
        return getWidth() - thumbWidth * 2;
    }

    private boolean isNearValueWithOffset(float touchX, double normalizedThumbValue, double coef) {
        // Distance is measured from one thumb width right of the thumb's x, unlike
        // isTouchNearValue.
        float value = Math.abs(touchX - valueToX(normalizedThumbValue) - thumbWidth);
        double expect = thumbHalfWidth * coef;
        return value <= expect;
    }

    private boolean isTouchNearValue(float touchX, double normalizedThumbValue, double coef) {
        // coef scales the hit radius. With coef 2 and a 30 px thumb, any touch within 30 px
        // counts.
        return (Math.abs(touchX - valueToX(normalizedThumbValue)) <= thumbHalfWidth * coef);
    }

    /**
     * Called when the user has started dragging
     */
    void startDragging() {
        dragging = true;
    }

    /**
     * Called when the user has finished dragging
     */
    void stopDragging() {
        dragging = false;
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final float textOffset = 0f;
        final float rightText = getWidth() - getPaddingRight();
        float top = THUMB_Y_OFFSET;

        float minX = valueToX(normalizedMin);
        float maxX = valueToX(normalizedMax);

        // masks outside the selected range
        Rect leftmask = new Rect(0, (int) textOffset + THUMB_Y_OFFSET, (int) minX + 1, getHeight());
        Rect rightmask = new Rect((int) maxX, (int) textOffset + THUMB_Y_OFFSET, (int) rightText, getHeight());
        canvas.drawRect(leftmask, this.maskPaint);
        canvas.drawRect(rightmask, this.maskPaint);

        // top and bottom bars of the selected range
        canvas.drawRect(minX + leftThumbBitmap.getWidth()/2f,
                textOffset + top,
                maxX - rightThumbBitmap.getWidth()/2f,
                textOffset + DensityUtil.dp(2) + top,
                barPaint);

        canvas.drawRect(minX + leftThumbBitmap.getWidth()/2f,
                getHeight() - DensityUtil.dp(2),
                maxX - rightThumbBitmap.getWidth()/2f,
                getHeight(),
                barPaint);

        drawThumb(valueToX(normalizedMin), false, canvas, true);
        drawThumb(valueToX(normalizedMax), false, canvas, false);

    }

    /**
     * Draws the "normal" resp. "pressed" thumb image on specified x-coordinate.
     *
     * @param screenCoord The x-coordinate in screen space where to draw the image.
     * @param pressed     Is the thumb currently in "pressed" state?
     * @param canvas      The canvas to draw upon.
     * @param isLeft      Whether the left thumb is drawn.
     */
    private void drawThumb(float screenCoord, boolean pressed, Canvas canvas, boolean isLeft) {
        Bitmap buttonToDraw;
        if (pressed)
            buttonToDraw = activeThumbBitmap;
        else
            buttonToDraw = isLeft ? leftThumbBitmap : rightThumbBitmap;
        canvas.drawBitmap(buttonToDraw,
                screenCoord - (isLeft ? 0 : thumbWidth),
                THUMB_Y_OFFSET,
                thumbPaint);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The state is expected to be the Bundle built by onSaveInstanceState. Its keys must match
        // the ones written there.
        final Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("SUPER"));

        // Restore state
        normalizedMin = bundle.getDouble("MIN");
        normalizedMax = bundle.getDouble("MAX");
        normalizedMinTime = bundle.getDouble("MIN_TIME");
        normalizedMaxTime = bundle.getDouble("MAX_TIME");
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("SUPER", super.onSaveInstanceState());
        bundle.putDouble("MIN", normalizedMin);
        bundle.putDouble("MAX", normalizedMax);
        bundle.putDouble("MIN_TIME", normalizedMinTime);
        bundle.putDouble("MAX_TIME", normalizedMaxTime);
        return bundle;
    }

    /**
     * @return The currently selected minimum value.
     */
    public long getSelectedMinValue() {
        // Selected values come from the time fractions, not the thumb positions, so they cover the
        // whole clip even though the track excludes the thumbs.
        return fractionToTime(normalizedMinTime);
    }

    /**
     * @return The currently selected maximum value.
     */
    public long getSelectedMaxValue() {
        return fractionToTime(normalizedMaxTime);
    }

    /**
     * Sets the currently selected minimum value. The widget will be invalidated and redrawn.
     *
     * @param value The value to set the minimum value to.
     */
    public void setSelectedMinValue(long value) {
        // in case minValue == maxValue, avoid division by zero when normalizing.
        if (0 == (maxValue - minValue)) {
            setNormalizedMinValue(0d);
        } else {
            setNormalizedMinValue(timeToFraction(value));
        }
        normalizedMinTime = normalizedMin;
    }

    /**
     * Sets the currently selected maximum value. The widget will be invalidated and redrawn.
     *
     * @param value The value to set the maximum value to.
     */
    public void setSelectedMaxValue(long value) {
        // in case minValue == maxValue, avoid division by zero when normalizing.
        if (0 == (maxValue - minValue)) {
            setNormalizedMaxValue(1d);
        } else {
            setNormalizedMaxValue(timeToFraction(value));
        }
        normalizedMaxTime = normalizedMax;
    }

    public void setMinShootTime(long minShootTime) {
        this.minShootTime = minShootTime;
    }

    /**
     * Sets normalized min value to value so that 0 <= value <= normalized max value <= 1. The View will get invalidated when calling this method.
     *
     * @param value The new normalized min value to set.
     */
    public void setNormalizedMinValue(double value) {
        // Keeps min within 0..normalizedMax, so the thumbs never cross.
        normalizedMin = Math.max(0d, Math.min(1d, Math.min(value, normalizedMax)));
        invalidate();
    }

    /**
     * Sets normalized max value to value so that 0 <= normalized min value <= value <= 1. The View will get invalidated when calling this method.
     *
     * @param value The new normalized max value to set.
     */
    public void setNormalizedMaxValue(double value) {
        // Keeps max within normalizedMin..1.
        normalizedMax = Math.max(0d, Math.min(1d, Math.max(value, normalizedMin)));
        invalidate();
    }

    /**
     * Should the widget notify the listener callback while the user is still dragging a thumb? Default is false.
     */
    public void setNotifyWhileDragging(boolean flag) {
        notifyWhileDragging = flag;
    }

    public enum Thumb {
        MIN, MAX
    }

    private OnRangeSeekBarChangeListener rangeListener;
    private int touchSlop;

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.rangeListener = listener;
    }

    /**
     * While true, the view passes all touch events to super and ignores them itself.
     */
    public void setTouchDown(boolean touchDown) {
        this.touchDown = touchDown;
    }

    public interface OnRangeSeekBarChangeListener {

        /**
         * @param touchType 0 on touch down, 1 on touch up, 2 while moving
         */
        void onRangeSeekBarValuesChanged(RangeSeekBarView bar, long minValue, long maxValue,
                                         int touchType, boolean clampedAtLimit, Thumb pressedThumb);
    }
}
