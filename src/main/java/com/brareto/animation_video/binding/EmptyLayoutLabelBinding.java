/*
 * Base binding for a layout with one button and one linear layout. It exposes both as public final
 * fields, which the constructor assigns once after handing the component, root and local field
 * count to ViewDataBinding.
 */
package com.brareto.animation_video.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class EmptyLayoutLabelBinding extends ViewDataBinding {
    @NonNull
    public final Button actionButton;
    @NonNull
    public final LinearLayout container;

    protected EmptyLayoutLabelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button actionButton
        , LinearLayout container
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.container = container;
    }
}
