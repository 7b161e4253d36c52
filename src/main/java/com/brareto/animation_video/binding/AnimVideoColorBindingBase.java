/*
 * Holds the five views of the color layout as public final fields, so callers reach them without
 * lookups. The constructor forwards the component, root and observed-field count to
 * ViewDataBinding and stores the views as given.
 */
package com.brareto.animation_video.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brareto.animation_video.widget.CircleImageView;

public abstract class AnimVideoColorBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView cancel;
    @NonNull
    public final CircleImageView circle;
    @NonNull
    public final TextView color;
    @NonNull
    public final ImageView noKeying;
    @NonNull
    public final ImageView success;

    /**
     * Argument order is cancel, circle, color, noKeying, success, and a subclass must pass views
     * in that order whatever their slots.
     */
    protected AnimVideoColorBindingBase(@Nullable final Object bindingComponent, @NonNull final View root, final int localFieldCount, final ImageView cancel, final CircleImageView circle, final TextView color, final ImageView noKeying, final ImageView success) {
        super(bindingComponent, root, localFieldCount);
        this.cancel = cancel;
        this.circle = circle;
        this.color = color;
        this.noKeying = noKeying;
        this.success = success;
    }
}
