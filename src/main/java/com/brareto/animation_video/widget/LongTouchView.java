/*
 * Lets a bound child be dragged after a long press. When both the bound view and the move listener
 * are set, onInterceptTouchEvent takes any gesture whose down lands inside the bound view's
 * visible screen rectangle. onTouchEvent then waits until the pointer has stayed within 10 pixels
 * of the down point for at least 10 ms; after that, each move reports its offset from the previous
 * event.
 */
package com.brareto.animation_video.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 支持长按下拖动
 */
public class LongTouchView extends FrameLayout {

    public interface OnMoveListener {

        void onMove(float dx, float dy);
    }

    private final int touchSlop = 10;
    private float currentX;
    private float currentY;
    private float lastX;
    private float lastY;
    private View boundView;
    private boolean isDragging = false;
    private long downTime;
    private OnMoveListener moveListener;
    /**
     * Decided at touch down and reused for every later event of the same gesture.
     */
    private boolean touchInBounds = false;
    private Rect boundsRect = new Rect(0, 0, 0, 0);

    public LongTouchView(Context context) {
        super(context);
    }

    public LongTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LongTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    boolean isTouchInsideView(int x, int y) {
        boundView.getGlobalVisibleRect(boundsRect);
        return boundsRect.contains(x, y);
    }

    /**
     * True only when the pointer is within touchSlop on both axes and the timeout has passed. With
     * a 10 ms timeout, a down at (100,100) followed by a move to (105,103) 15 ms later gives true,
     * while (115,100) gives false however late it comes.
     */
    boolean isLongPress(float lastX, float lastY, float x, float y, long downTime, long eventTime, long longPressTimeout) {
        float xOffset = Math.abs(x - lastX);
        float yOffset = Math.abs(y - lastY);
        if (xOffset > touchSlop || yOffset > touchSlop) {
            return false;
        }
        return eventTime - downTime >= longPressTimeout;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (boundView == null) {
            return false;
        }
        if (moveListener == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Raw pointer coordinates are compared with the bound view's global visible rectangle.
            // Intercepting at down means the children never see this gesture.
            touchInBounds = isTouchInsideView((int) event.getRawX(), (int) event.getRawY());
        }
        return touchInBounds;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (boundView == null) {
            return true;
        }
        if (moveListener == null) {
            return true;
        }
        if (!touchInBounds) {
            return true;
        }
        final float x = event.getX();
        final float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                downTime = event.getDownTime();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging) {
                    // Tested on each move until it succeeds; until then lastX and lastY still hold
                    // the down point, so the slop is measured from there.
                    isDragging = isLongPress(lastX, lastY, x, y, downTime, event.getEventTime(), 10L);
                }
                if (!isDragging) {
                    return true;
                }
                currentX = x;
                currentY = y;
                // Offset since the previous reported move, or since the down point for the first
                // move.
                moveListener.onMove(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                break;
            default:
                break;
        }
        return true;
    }

    public void setBindView(View boundView) {
        this.boundView = boundView;
    }

    public void setOnMoveListener(OnMoveListener moveListener) {
        this.moveListener = moveListener;
    }
}
