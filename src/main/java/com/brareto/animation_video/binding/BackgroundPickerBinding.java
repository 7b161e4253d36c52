/*
 * Exposes the background picker's two lists and pick button, and inflates
 * anim_video_frag_background under this base type through the default data binding component.
 */
package com.brareto.animation_video.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding: the views of its layout that the screen reads, as fields.
 */
public abstract class BackgroundPickerBinding extends ViewDataBinding {

    /**
     * backgroundList and colorList are separate RecyclerViews, so each needs its own adapter and
     * layout manager.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView backgroundList;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView colorList;
    @NonNull
    public final android.view.View pickButton;

    protected BackgroundPickerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView backgroundList
        , androidx.recyclerview.widget.RecyclerView colorList
        , android.view.View pickButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundList = backgroundList;
        this.colorList = colorList;
        this.pickButton = pickButton;
    }

    @NonNull
    public static BackgroundPickerBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Returns whichever concrete binding the mapper registers for anim_video_frag_background,
        // cast to this type.
        return (BackgroundPickerBinding) inflateInternal(inflater, com.brareto.animation_video.R.layout.anim_video_frag_background, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BackgroundPickerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Same as inflating with no parent and attachToRoot false.
        return inflate(inflater, null, false);
    }
}
