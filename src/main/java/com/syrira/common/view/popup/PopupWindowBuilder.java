/*
 * Collects a content view and two touch flags, and each create() call builds a fresh PopupWindow
 * sized to wrap its content. Both flags default to false, so without their setters the window
 * neither takes focus nor closes on outside touches.
 */
package com.syrira.common.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** Builds a wrap-content PopupWindow around a view. */
public class PopupWindowBuilder {

    private final Context context;
    private View contentView;
    private boolean focusable;
    private boolean outsideTouchable;

    public PopupWindowBuilder(Context context) {
        this.context = context;
    }

    public PopupWindowBuilder setContentView(View view) {
        this.contentView = view;
        return this;
    }

    public PopupWindowBuilder setFocusable(boolean focusable) {
        this.focusable = focusable;
        return this;
    }

    public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    public PopupWindow create() {
        PopupWindow window = new PopupWindow(context);
        // contentView is passed as it stands, so it is still null here if setContentView was never
        // called.
        window.setContentView(contentView);
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(focusable);
        window.setOutsideTouchable(outsideTouchable);
        // a background lets an outside touch dismiss the window
        window.setBackgroundDrawable(new ColorDrawable(0));
        return window;
    }
}
