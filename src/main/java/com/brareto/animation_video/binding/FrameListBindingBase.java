/*
 * Holds the six views of a frame-list layout as public final fields, so screen code can reach the
 * close, delete, up and down controls and the list directly. A concrete subclass casts each view
 * out of its bindings array and passes it to the protected constructor.
 */
package com.brareto.animation_video.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that FrameListBinding binds, as fields named after their ids.
 */
public abstract class FrameListBindingBase extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout bottomLayout;
    @NonNull
    public final android.widget.ImageView close;
    @NonNull
    public final android.widget.ImageView delete;
    @NonNull
    public final android.widget.ImageView down;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;
    @NonNull
    public final android.widget.ImageView up;

    protected FrameListBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout bottomLayout
        , android.widget.ImageView close
        , android.widget.ImageView delete
        , android.widget.ImageView down
        , androidx.recyclerview.widget.RecyclerView list
        , android.widget.ImageView up
        ) {
        // The base constructor runs first. Each field is then assigned exactly once and, being
        // final, keeps that view for the life of the binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLayout = bottomLayout;
        this.close = close;
        this.delete = delete;
        this.down = down;
        this.list = list;
        this.up = up;
    }
}
