/*
 * Declares the views the dialog screen reads as final fields: a close view, a confirm button and a
 * WheelView. The concrete binding fills each of them once, in its constructor, and they never
 * change after that.
 */
package com.brareto.animation_video.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding: the views of its layout that the screen reads, as fields.
 */
public abstract class WheelDialogBinding extends ViewDataBinding {

    @NonNull
    public final android.view.View closeView;
    @NonNull
    public final android.view.View confirmButton;
    @NonNull
    public final com.contrarywind.view.WheelView wheelView;

    /**
     * _localFieldCount goes to ViewDataBinding unchanged; the concrete binding passes 0 because it
     * observes no fields.
     */
    protected WheelDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View closeView
        , android.view.View confirmButton
        , com.contrarywind.view.WheelView wheelView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeView = closeView;
        this.confirmButton = confirmButton;
        this.wheelView = wheelView;
    }
}
