/*
 * Holds five views of a list item layout as public final fields: icon, container, two badge images
 * and title. A concrete subclass casts each one from its bindings array and passes it to the
 * protected constructor. Adapter code can then set them without looking up ids.
 */
package com.brareto.animation_video.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that ItemBinding binds, as fields named after their ids.
 */
public abstract class ItemBindingBase extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.LinearLayout itemLayout;
    @NonNull
    public final android.widget.ImageView ivHot;
    @NonNull
    public final android.widget.ImageView needVip;
    @NonNull
    public final android.widget.TextView title;

    protected ItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView icon
        , android.widget.LinearLayout itemLayout
        , android.widget.ImageView ivHot
        , android.widget.ImageView needVip
        , android.widget.TextView title
        ) {
        // After the base constructor runs, each field is set once from the matching parameter.
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.itemLayout = itemLayout;
        this.ivHot = ivHot;
        this.needVip = needVip;
        this.title = title;
    }
}
