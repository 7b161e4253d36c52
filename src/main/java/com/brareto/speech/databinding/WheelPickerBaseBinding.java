/*
 * Abstract binding type that exposes a wheel picker's cancel and confirm TextViews and its
 * WheelView as public final fields, set once by the subclass constructor. Cancel and confirm share
 * a type, so their order matters.
 */
package com.brareto.speech.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class WheelPickerBaseBinding extends ViewDataBinding {

    protected WheelPickerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            ,android.widget.TextView cancelText
            ,android.widget.TextView confirmText
            ,com.contrarywind.view.WheelView wheelView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.wheelView = wheelView;
    }

    // views
    public final android.widget.TextView cancelText;
    public final android.widget.TextView confirmText;
    public final com.contrarywind.view.WheelView wheelView;

}
