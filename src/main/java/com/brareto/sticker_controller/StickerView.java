/*
 * Draws a keyed set of image stickers and lets the user drag, scale-rotate or delete them by
 * touch. A finger-down picks the sticker and a touch mode from the point hit: the flip rectangle
 * marks a delete, the top rectangle starts scale-and-rotate, and the rotated body starts a move.
 * Finger-moves then feed incremental deltas to the selected sticker. Finger-up or cancel resets
 * the mode but keeps the selection.
 */
package com.brareto.sticker_controller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brareto.sticker_controller.util.GeometryUtils;

import java.util.LinkedHashMap;

public class StickerView extends View {
    /**
     * Insertion order decides drawing order, so stickers added later are painted over earlier
     * ones.
     */
    private final LinkedHashMap<Integer, ImageSticker> stickers;
    private Context context;
    // 0: none, 1: move, 2: delete, 3: scale and rotate
    private int touchMode;
    private final Paint highlightPaint = new Paint();
    private final Paint outlinePaint = new Paint();

    /**
     * A scratch point reused by every hit test and overwritten on each call.
     */
    private final Point tempPoint = new Point(0, 0);

    /**
     * Turns the touch point by the negative of the sticker's rotation about the border rectangle's
     * centre, then tests it against the unrotated rectangle; coordinates are cut to whole pixels
     * first.
     */
    private boolean isPointInSticker(ImageSticker sticker, float x, float y) {

        tempPoint.set((int) x, (int) y);

        // undo the sticker's rotation so the point can be tested against the unrotated rect
        GeometryUtils.rotatePoint(tempPoint, sticker.borderRect.centerX(), sticker.borderRect.centerY(), -sticker.rotation);

        return sticker.borderRect.contains(tempPoint.x, tempPoint.y);
    }

    public StickerView(Context context) {
        super(context);
        stickers = new LinkedHashMap<>();
        init(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        stickers = new LinkedHashMap<>();
        init(context);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        stickers = new LinkedHashMap<>();
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        touchMode = 0;

        highlightPaint.setColor(Color.RED);
        highlightPaint.setAlpha(100);
    }


    /**
     * Returns the live map; changes show on the next redraw, which this method does not request.
     */
    public LinkedHashMap<Integer, ImageSticker> getBank() {
        return stickers;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        for (Integer key : stickers.keySet()) {
            ImageSticker sticker = stickers.get(key);
            sticker.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }


    /**
     * The selection survives between gestures and is cleared only by picking another sticker or by
     * tapping empty space while no mode is active.
     */
    private ImageSticker selectedSticker;
    private float lastTouchX;
    private float lastTouchY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = super.onTouchEvent(event);

        final int action = event.getAction();
        float x = event.getX();
        float y = event.getY();

        int to_delete_key = -1;

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:

                // Every sticker is checked with no early exit, so when several overlap, the last
                // match in map order sets the selection and mode.
                for (Integer key : stickers.keySet()) {
                    ImageSticker s = stickers.get(key);
                    if (s.flipRect.contains(x, y)) {
                        touchMode = 2;
                        to_delete_key = key;
                    } else if (s.topRect.contains(x, y)) {
                        if (selectedSticker != null) {
                            selectedSticker.selected = false;
                        }
                        selectedSticker = s;
                        s.selected = true;
                        touchMode = 3;
                        lastTouchX = x;
                        lastTouchY = y;
                        ret = true;

                    } else if (isPointInSticker(s, x, y)) {
                        if (selectedSticker != null) {
                            selectedSticker.selected = false;
                        }
                        selectedSticker = s;
                        s.selected = true;
                        touchMode = 1;
                        lastTouchX = x;
                        lastTouchY = y;
                        ret = true;
                    }
                }

                // Runs only when no sticker was selected by this touch and the base view did not
                // consume it; a delete hit leaves the mode at 2, so the selection is kept.
                if (!ret) {
                    if (selectedSticker != null && touchMode == 0) {
                        selectedSticker.selected = false;
                        selectedSticker = null;
                        this.invalidate();
                    }
                }

                // A later sticker matching its top or body area switches the mode away from 2 and
                // cancels the delete; a key of 0 or below is never removed here.
                if (to_delete_key > 0 && touchMode == 2) {
                    stickers.remove(to_delete_key);
                    touchMode = 0;
                    this.invalidate();
                }

                break;

            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    // Deltas are taken from the previous event, then the stored point moves on, so
                    // each call applies only the step: a move from (100,100) to (110,95)
                    // translates by 10 and -5.
                    float dx = (x - lastTouchX);
                    float dy = (y - lastTouchY);

                    if (selectedSticker != null) {
                        selectedSticker.translate(dx, dy);
                        this.invalidate();
                    }

                    lastTouchX = x;
                    lastTouchY = y;
                } else if (touchMode == 3) {
                    float dx = (x - lastTouchX);
                    float dy = (y - lastTouchY);

                    if (selectedSticker != null) {
                        selectedSticker.scaleAndRotate(dx, dy);
                        this.invalidate();
                    }

                    lastTouchX = x;
                    lastTouchY = y;
                }

                // Returning true for every move keeps this view receiving the gesture.
                ret = true;
                break;

            // Falls through to cancel, so both end the gesture by resetting the mode.
            case MotionEvent.ACTION_UP:

            case MotionEvent.ACTION_CANCEL:
                touchMode = 0;
                ret = false;
                break;
        }

        return ret;
    }
}
