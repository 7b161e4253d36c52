/*
 * Turns a single-pointer touch stream into edits of the crop rectangle a CropProvider supplies.
 * Down grabs a corner within 55 px, which resizes, or a point inside, which drags; each move
 * applies the step since the last event, pushes the rectangle back inside limitRect and calls
 * onCropRectChanged; up clears the mode. Until both setters are called, handleTouch does nothing.
 */
package com.brareto.ui.crop_shape;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

public class CropTouchController {
    private CropProvider cropProvider;

    //限制区域，可以拖拽移动的最大区域
    private Rect limitRect;

    /**
     * Gesture state kept from down to up: drag mode, the grabbed corner's resize action, and the
     * last touch position each move measures from.
     */
    private boolean isMovingRect = false;
    private ResizeHandle activeHandle;
    private float lastX, lastY;

    private static final int MIN_HANDLE_RANGE = 55;//四角触发范围
    private static final int MIN_CROP_RECT_SIZE = 100;//裁切框最小尺寸

    public interface ResizeHandle {
        void resize(float dx, float dy, RectF rectF);
    }

    /**
     * Corners are tested in the order left-top, left-bottom, right-bottom, right-top, and the
     * first within MIN_HANDLE_RANGE wins; a rectangle can be as small as 100, so one touch may
     * reach two corners and this order decides.
     */
    private ResizeHandle findHandle(float x, float y, RectF mRect) {
        // 左上角
        if (Math.hypot(mRect.left - x, mRect.top - y) < MIN_HANDLE_RANGE) {
            return (dx, dy, r) -> {
                resizeLeftTop(dx, dy, r);
            }; // 左上角
        }
        // 左下角
        else if (Math.hypot(mRect.left - x, mRect.bottom - y) < MIN_HANDLE_RANGE) {
            return (dx, dy, r) -> {
                resizeLeftBottom(dx, dy, r);
            }; // 左下角
        }
        // 右下角
        else if (Math.hypot(mRect.right - x, mRect.bottom - y) < MIN_HANDLE_RANGE) {
            return (dx, dy, r) -> {
                resizeRightBottom(dx, dy, r);
            }; // 右下角
        }
        // 右上角
        else if (Math.hypot(mRect.right - x, mRect.top - y) < MIN_HANDLE_RANGE) {
            return (dx, dy, r) -> {
                resizeRightTop(dx, dy, r);
            }; // 右上角
        }
        return null; // 没有命中手柄
    }

    private boolean containsPoint(float x, float y, RectF mRect) {
        return mRect.contains(x, y);
    }

    private void onTouchDown(float x, float y, RectF mRect) {
        lastX = x;
        lastY = y;

        activeHandle = findHandle(x, y, mRect);
        if (activeHandle == null) {
            // 没命中四个手柄，检查是否在矩形内部（允许拖动）
            isMovingRect = containsPoint(x, y, mRect);
        } else {
            isMovingRect = false;
        }
    }

    /**
     * dx and dy are the step since the previous event, not since the down event, which is why
     * lastX and lastY are updated at the end.
     */
    private void onTouchMove(float x, float y, RectF mRect) {
        float dx = x - lastX;
        float dy = y - lastY;

        if (isMovingRect) {
            mRect.offset(dx, dy);  // 拖动
        } else if (activeHandle != null) {
            activeHandle.resize(dx, dy, mRect);  // resize
        }

        // These checks shift the whole rectangle rather than trim it: if left is 10 past
        // limitRect.left, right also moves 10, so the size is kept.
        if (mRect.left < limitRect.left) {
            mRect.right += (limitRect.left - mRect.left);
            mRect.left = limitRect.left;
        }
        if (mRect.top < limitRect.top) {
            mRect.bottom += (limitRect.top - mRect.top);
            mRect.top = limitRect.top;
        }
        if (mRect.right > limitRect.right) {
            mRect.left -= (mRect.right - limitRect.right);
            mRect.right = limitRect.right;
        }
        if (mRect.bottom > limitRect.bottom) {
            mRect.top -= (mRect.bottom - limitRect.bottom);
            mRect.bottom = limitRect.bottom;
        }

        cropProvider.onCropRectChanged();
        lastX = x;
        lastY = y;
    }

    /**
     * Both edges move by dx, so width and height change by the same amount; dragging by -20 grows
     * each by 20. A step that would make either side larger than limitRect is dropped. An edge
     * past the limit pulls the other back by the overshoot, and a width under 100 is restored
     * outward: width 90 moves left and top out by 10.
     */
    private void resizeLeftTop(float dx, float dy, RectF r) {
        if (r.width() - dx > limitRect.width() || r.height() - dx > limitRect.height()) {
            return;
        }
        r.left += dx;
        r.top += dx;

        if (r.left < limitRect.left) {
            r.top -= (r.left - limitRect.left);
            r.left = limitRect.left;
        }
        if (r.top < limitRect.top) {
            r.left -= (r.top - limitRect.top);
            r.top = limitRect.top;
        }

        if (r.width() < MIN_CROP_RECT_SIZE) {
            float sub = MIN_CROP_RECT_SIZE - r.width();
            r.left -= sub;
            r.top -= sub;
        }
    }

    /**
     * Same steps as resizeLeftTop, but bottom moves by -dx, so dragging left by 20 lowers the
     * bottom by 20.
     */
    private void resizeLeftBottom(float dx, float dy, RectF r) {
        if (r.width() - dx > limitRect.width() || r.height() - dx > limitRect.height()) {
            return;
        }
        r.left += dx;
        r.bottom -= dx;

        if (r.left < limitRect.left) {
            r.bottom += (r.left - limitRect.left);
            r.left = limitRect.left;
        }
        if (r.bottom > limitRect.bottom) {
            r.left += r.bottom - limitRect.bottom;
            r.bottom = limitRect.bottom;
        }

        if (r.width() < MIN_CROP_RECT_SIZE) {
            float sub = MIN_CROP_RECT_SIZE - r.width();
            r.left -= sub;
            r.bottom += sub;
        }
    }

    /**
     * Dragging right by 20 moves right and bottom out by 20; if bottom then passes the limit,
     * right is pulled back by the same overshoot.
     */
    private void resizeRightBottom(float dx, float dy, RectF r) {
        if (r.width() + dx > limitRect.width() || r.height() + dx > limitRect.height()) {
            return;
        }
        r.right += dx;
        r.bottom += dx;

        if (r.right > limitRect.right) {
            r.bottom -= (r.right - limitRect.right);
            r.right = limitRect.right;
        }
        if (r.bottom > limitRect.bottom) {
            r.right += (limitRect.bottom - r.bottom);
            r.bottom = limitRect.bottom;
        }

        if (r.width() < MIN_CROP_RECT_SIZE) {
            float add = MIN_CROP_RECT_SIZE - r.width();
            r.right += add;
            r.bottom += add;
        }
    }

    /**
     * Right moves by dx and top by -dx, so dragging right raises the top by the same amount.
     */
    private void resizeRightTop(float dx, float dy, RectF r) {
        if (r.width() + dx > limitRect.width() || r.height() + dx > limitRect.height()) {
            return;
        }
        r.right += dx;
        r.top -= dx;

        if (r.right > limitRect.right) {
            r.top += (r.right - limitRect.right);
            r.right = limitRect.right;
        }
        if (r.top < limitRect.top) {
            r.right -= (limitRect.top - r.top);
            r.top = limitRect.top;
        }

        if (r.width() < MIN_CROP_RECT_SIZE) {
            float add = MIN_CROP_RECT_SIZE - r.width();
            r.right += add;
            r.top -= add;
        }
    }


    /**
     * Down picks the mode, move applies it and up ends it; any other action leaves the state as it
     * is. A null rect from the provider also makes the call do nothing.
     */
    public void handleTouch(MotionEvent motionEvent) {
        if (cropProvider == null || limitRect == null) return;
        RectF mRect = cropProvider.getCropRect();
        if (mRect == null) return;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(motionEvent.getX(), motionEvent.getY(), mRect);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(motionEvent.getX(), motionEvent.getY(), mRect);
                break;
            case MotionEvent.ACTION_UP:
                isMovingRect = false;
                activeHandle = null;
                break;
        }
    }

    public void setCropProvider(CropProvider cropProvider) {
        this.cropProvider = cropProvider;
    }

    public void setLimitRect(Rect limitRect) {
        this.limitRect = limitRect;
    }

}
