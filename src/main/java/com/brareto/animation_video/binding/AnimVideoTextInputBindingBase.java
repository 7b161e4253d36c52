/*
 * Holds a title TextView, an icon, an EditText input, a RecyclerView list and a clear image as
 * public final fields. The constructor forwards the component, root and field count to
 * ViewDataBinding and stores the views.
 */
package com.brareto.animation_video.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AnimVideoTextInputBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final EditText input;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final ImageView clear;

    /**
     * Order is title, icon, input, list, clear, and a subclass must pass views in that order.
     */
    protected AnimVideoTextInputBindingBase(@Nullable final Object bindingComponent, @NonNull final View root, final int localFieldCount, final TextView title, final ImageView icon, final EditText input, final RecyclerView list, final ImageView clear) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.icon = icon;
        this.input = input;
        this.list = list;
        this.clear = clear;
    }
}
