/*
 * Dialog base class that reports touches landing outside its window to subclasses through
 * onTouchOutside. onTouchEvent tests each touch against the decor view's size widened by the
 * system window touch slop, calls the hook when the touch is outside, and then passes the event on
 * to Dialog's own handling.
 */
package com.syrira.common.utils.vcoreutil;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class OutsideClickDialog extends Dialog {

    public OutsideClickDialog(Context context) {
        super(context);
    }

    protected OutsideClickDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public OutsideClickDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private boolean isOutOfBounds(Context context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        // Coordinates are relative to the dialog window. With a slop of 16 and a width of 300, x
        // from -16 to 316 still counts as inside.
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isOutOfBounds(getContext(), event)) {
            onTouchOutside();
        }
        // The event reaches Dialog's default handling whether or not the hook ran, so
        // cancel-on-outside-touch settings still apply.
        return super.onTouchEvent(event);
    }

    protected abstract void onTouchOutside();
}
