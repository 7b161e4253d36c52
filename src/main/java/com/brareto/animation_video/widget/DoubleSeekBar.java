/*
 * Two-thumb range slider drawn from drawables. The range is held in two forms kept in step: thumb
 * centre positions in pixels and percentages 0..100 of the track width. Touches move the pixel
 * positions and recompute the percentages; the setters and onMeasure rebuild the pixels from the
 * percentages. Each onDraw derives rounded percentages from the pixels, paints them as labels
 * above the thumbs and, unless a setter made the update silent, reports them to the listener,
 * which also hears when a drag starts and ends.
 */
package com.brareto.animation_video.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brareto.animation_video.R;

import java.math.BigDecimal;

/**
 * :说明:双游标seekbar
 * Description: DoubleSeekBar
 */
public class DoubleSeekBar extends View {

    private static final int[] EMPTY_STATE = new int[]{};

    /**
     * Applied to the thumb picked at touch down and reset to EMPTY_STATE on up, so the drawable
     * can show its pressed look.
     */
    private static final int[] PRESSED_STATE = new int[]{
            android.R.attr.state_pressed, android.R.attr.state_window_focused
    };

    private Drawable trackDrawable, trackDisabledDrawable, lowThumbDrawable, highThumbDrawable;

    /**
     * Thumb centres in pixels; drags keep them between thumbWidth/2 and trackWidth + thumbWidth/2,
     * which equals viewWidth - thumbWidth/2.
     */
    private double lowThumbX = 0;
    private double highThumbX = 0;
    private int thumbWidth;
    private int thumbHeight;
    private int trackHeight;
    private int viewWidth;
    /**
     * Pixel length that maps to 0..100: the view width minus one thumb, so each thumb centre stops
     * half a thumb from either edge. It is 0 until onMeasure runs.
     */
    private int trackWidth = 0;

    /**
     * Band in pixels above the thumbs; the labels are drawn in it on baseline 15.
     */
    private int contentTop = 30;

    private OnRangeChangeListener seekBarListener;

    /**
     * Hit code from getTouchedThumb, fixed at touch down for the rest of the gesture; moves follow
     * only codes 1 and 2.
     */
    private int touchedThumb = 0;

    /**
     * Percentages 0..100 of trackWidth. They change through the setters and by dragging.
     */
    private double progressLow = 0d;
    private double progressHigh = 100d;
    /**
     * Set by the setters to keep onRangeChanged quiet in onDraw. Only a touch down while a
     * listener is set clears it.
     */
    private boolean silentUpdate = false;

    public DoubleSeekBar(Context context) {
        this(context, null);
    }

    public DoubleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Resources res = getResources();
        trackDrawable = res.getDrawable(R.drawable.anim_video_double_sb_bg);
        trackDisabledDrawable = res.getDrawable(R.drawable.anim_video_double_sb_bg_no);
        lowThumbDrawable = res.getDrawable(R.drawable.anim_video_seekbar_thumb_timeline);
        highThumbDrawable = res.getDrawable(R.drawable.anim_video_seekbar_thumb_timeline);

        lowThumbDrawable.setState(EMPTY_STATE);
        highThumbDrawable.setState(EMPTY_STATE);
        viewWidth = trackDrawable.getIntrinsicWidth();
        trackHeight = trackDrawable.getIntrinsicHeight();
        thumbWidth = lowThumbDrawable.getIntrinsicWidth();
        thumbHeight = lowThumbDrawable.getIntrinsicHeight();
    }

    /**
     * new BigDecimal(double) takes the exact binary value, which is then rounded half up to two
     * places; for example 66.666 becomes 66.67.
     */
    public static double roundToTwoDecimals(double d) {
        BigDecimal bigDecimal = new BigDecimal(d);
        BigDecimal roundedValue = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return roundedValue.doubleValue();
    }

    private int measureSize(int measureSpec) {
        // The mode is read but not used, so the result is the spec size whatever the mode.
        MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        return specSize;
    }// end private int measureSize(int measureSpec)

    private void refresh() {
        invalidate();
    }

    /**
     * Codes are tested in order, within the band from contentTop to contentTop + thumbHeight: 1 on
     * the low thumb, 2 on the high thumb, 3 on the track left of the thumbs' midpoint, 4 right of
     * it, 0 anywhere else in the band within the view width, and 5 outside the band. With
     * lowThumbX 100, highThumbX 300 and thumbWidth 40, x 150 gives 3 and x 250 gives 4.
     */
    public int getTouchedThumb(MotionEvent event) {
        final int top = contentTop;
        final int bottom = contentTop + thumbHeight;
        if (event.getY() >= top && event.getY() <= bottom && event.getX() >= lowThumbX - thumbWidth / 2 && event.getX() <= lowThumbX + thumbWidth / 2) {
            return 1;
        } else if (event.getY() >= top && event.getY() <= bottom && event.getX() >= highThumbX - thumbWidth / 2 && event.getX() <= highThumbX + thumbWidth / 2) {
            return 2;
        } else if (event.getY() >= top && event.getY() <= bottom && (event.getX() >= 0 && event.getX() < lowThumbX - thumbWidth / 2 || event.getX() > lowThumbX + thumbWidth / 2 && event.getX() <= (highThumbX + lowThumbX) / 2)) {
            return 3;
        } else if (event.getY() >= top && event.getY() <= bottom && (event.getX() > (highThumbX + lowThumbX) / 2 && event.getX() < highThumbX - thumbWidth / 2 || event.getX() > highThumbX + thumbWidth / 2 && event.getX() <= viewWidth)) {
            return 4;
        } else if (event.getX() >= 0 && event.getX() <= viewWidth && event.getY() >= top && event.getY() <= bottom) {
            return 0;
        } else return 5;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint mPaint = new Paint();
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.RED);
        mPaint.setTextSize(20);
        int yTrackCenter = contentTop + thumbHeight / 2;
        int yTrackTop = yTrackCenter - trackHeight / 2;
        int yTrackBottom = yTrackTop + trackHeight;
        // The full track spans both end positions; the second drawable is painted over it between
        // the current centres to mark the selected range.
        trackDrawable.setBounds(thumbWidth / 2, yTrackTop, viewWidth - thumbWidth / 2, yTrackBottom);
        trackDrawable.draw(canvas);
        trackDisabledDrawable.setBounds((int) lowThumbX, yTrackTop, (int) highThumbX, yTrackBottom);
        trackDisabledDrawable.draw(canvas);
        lowThumbDrawable.setBounds((int) (lowThumbX - thumbWidth / 2), contentTop, (int) (lowThumbX + thumbWidth / 2), contentTop + thumbHeight);
        lowThumbDrawable.draw(canvas);
        highThumbDrawable.setBounds((int) (highThumbX - thumbWidth / 2), contentTop, (int) (highThumbX + thumbWidth / 2), contentTop + thumbHeight);
        highThumbDrawable.draw(canvas);
        // Values come from the pixel positions. viewWidth 540 and thumbWidth 40 give trackWidth
        // 500, so a low centre at 145 reports (145 - 20) / 500 * 100 = 25.
        double lowValue = roundToTwoDecimals(100 * (lowThumbX - thumbWidth / 2) / trackWidth);
        double highValue = roundToTwoDecimals(100 * (highThumbX - thumbWidth / 2) / trackWidth);
        // Labels are cut to whole numbers; the paint is centre-aligned, so each label is centred
        // near its thumb's centre.
        canvas.drawText((int) lowValue + "", (int) lowThumbX - 2 - 2, 15, mPaint);
        canvas.drawText((int) highValue + "", (int) highThumbX - 2, 15, mPaint);
        // Fires on every redraw, not only after drags, so the listener also hears redraws caused
        // by layout or other invalidations.
        if (seekBarListener != null && !silentUpdate)
            seekBarListener.onRangeChanged(this, lowValue, highValue);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureSize(widthMeasureSpec);
        viewWidth = width;
        highThumbX = viewWidth - thumbWidth / 2;
        lowThumbX = thumbWidth / 2;
        trackWidth = viewWidth - thumbWidth;
        // Thumbs are rebuilt from the stored percentages on each measure. A width change keeps
        // them, and a re-measure after a drag keeps the dragged range.
        lowThumbX = roundToTwoDecimals(progressLow / 100 * trackWidth) + thumbWidth / 2;
        highThumbX = roundToTwoDecimals(progressHigh / 100 * trackWidth) + thumbWidth / 2;
        // Height is the label band plus the thumb plus 2px; the height spec is not read.
        setMeasuredDimension(viewWidth, thumbHeight + contentTop + 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch down picks the target once. Codes 1 and 2 only get the pressed look, while a tap
        // on the track (3 or 4) jumps the low or high thumb straight to the touch x, held to the
        // track ends.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (seekBarListener != null) {
                seekBarListener.onDragStart();
                silentUpdate = false;
            }
            touchedThumb = getTouchedThumb(event);
            if (touchedThumb == 1) {
                lowThumbDrawable.setState(PRESSED_STATE);
            } else if (touchedThumb == 2) {
                highThumbDrawable.setState(PRESSED_STATE);
            } else if (touchedThumb == 3) {
                lowThumbDrawable.setState(PRESSED_STATE);
                if (event.getX() < 0 || event.getX() <= thumbWidth / 2)
                    lowThumbX = thumbWidth / 2;
                else if (event.getX() > viewWidth - thumbWidth / 2)
                    lowThumbX = trackWidth + thumbWidth / 2;
                else lowThumbX = roundToTwoDecimals(event.getX());
            } else if (touchedThumb == 4) {
                highThumbDrawable.setState(PRESSED_STATE);
                if (event.getX() >= viewWidth - thumbWidth / 2)
                    highThumbX = trackWidth + thumbWidth / 2;
                else highThumbX = roundToTwoDecimals(event.getX());
            }
            // Percentages are recomputed even for codes 0 and 5, where nothing moved, so they
            // always match the current pixels.
            progressLow = 100 * (lowThumbX - thumbWidth / 2) / trackWidth;
            progressHigh = 100 * (highThumbX - thumbWidth / 2) / trackWidth;
            refresh();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Dragging the low thumb past the high one pushes the high thumb along, and reaching
            // the right end puts both there. For example, with high at 300, dragging low to 320
            // sets both to 320.
            if (touchedThumb == 1) {
                if (event.getX() < 0 || event.getX() <= thumbWidth / 2)
                    lowThumbX = thumbWidth / 2;
                else if (event.getX() >= viewWidth - thumbWidth / 2)
                    lowThumbX = highThumbX = trackWidth + thumbWidth / 2;
                else {
                    lowThumbX = roundToTwoDecimals(event.getX());
                    if (highThumbX - lowThumbX <= 0) {
                        if (lowThumbX <= trackWidth + thumbWidth / 2)
                            highThumbX = lowThumbX;
                        else highThumbX = trackWidth + thumbWidth / 2;
                    }
                }

            } else if (touchedThumb == 2) {
                // Mirror case: the high thumb pushes the low one down, and both stop together at
                // the left end.
                if (event.getX() < thumbWidth / 2)
                    highThumbX = lowThumbX = thumbWidth / 2;
                else if (event.getX() > viewWidth - thumbWidth / 2)
                    highThumbX = trackWidth + thumbWidth / 2;
                else {
                    highThumbX = roundToTwoDecimals(event.getX());
                    if (highThumbX - lowThumbX <= 0) {
                        if (highThumbX >= thumbWidth / 2) lowThumbX = highThumbX;
                        else lowThumbX = thumbWidth / 2;
                    }
                }
            }
            progressLow = 100 * (lowThumbX - thumbWidth / 2) / trackWidth;
            progressHigh = 100 * (highThumbX - thumbWidth / 2) / trackWidth;
            refresh();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only up clears the pressed look and reports the drag end.
            lowThumbDrawable.setState(EMPTY_STATE);
            highThumbDrawable.setState(EMPTY_STATE);
            if (seekBarListener != null) {
                seekBarListener.onDragEnd();
            }
        }
        // Consuming every event keeps the whole gesture coming here, including moves that leave
        // the view.
        return true;
    }

    public void setOnSeekBarChangeListener(OnRangeChangeListener seekBarListener) {
        this.seekBarListener = seekBarListener;
    }

    /**
     * Stores the percentage as given and places the centre from it. Before the first measure
     * trackWidth is 0, so the thumb sits at thumbWidth/2 until onMeasure rebuilds it from the
     * stored value. The listener does not hear this redraw.
     */
    public void setProgressHigh(double progressHigh) {
        this.progressHigh = progressHigh;
        highThumbX = roundToTwoDecimals(progressHigh / 100 * trackWidth) + thumbWidth / 2;
        silentUpdate = true;
        refresh();
    }

    /**
     * Same as setProgressHigh, but for the low thumb.
     */
    public void setProgressLow(double progressLow) {
        this.progressLow = progressLow;
        lowThumbX = roundToTwoDecimals(progressLow / 100 * trackWidth) + thumbWidth / 2;
        silentUpdate = true;
        refresh();
    }

    /**
     * :说明:DoubeSeekBar接口
     * Description: OnRangeChangeListener
     */
    public interface OnRangeChangeListener {

        /**
         * Receives the percentages rounded to two places: the same values the labels show before
         * they are cut to whole numbers.
         */
        void onRangeChanged(DoubleSeekBar seekBar, double progressLow, double progressHigh);

        void onDragStart();

        void onDragEnd();

    }

}
