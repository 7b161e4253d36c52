/*
 * Forwards every touch event to a single listener and consumes it, so the whole gesture from down
 * to up arrives there. With no listener it returns false, the down is not consumed, and the rest
 * of that gesture is not delivered to this view.
 */
package com.syrira.paint.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Transparent view over the whiteboard that takes the touches and hands them to it.
 */
public class TouchView extends View {

    public enum TouchType {
        PEN, FILL
    }

    public interface OnTouchListener {
        void onTouch(MotionEvent event);
    }

    private OnTouchListener listener;

    public TouchView(Context context) {
        super(context);
    }

    public TouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchListener(OnTouchListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) return false;
        listener.onTouch(event);
        return true;
    }
}
