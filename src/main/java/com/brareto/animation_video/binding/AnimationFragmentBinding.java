/*
 * Gives the animation fragment typed access to its llCycle and llDoubleCycle views, its recycle
 * list, a two-thumb DoubleSeekBar and a width SeekBar. AnimationFragmentBindingImpl maps these
 * views from anim_video_frag_animation and passes them here. The inflate methods build that layout
 * under this base type.
 */
package com.brareto.animation_video.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding: the views of its layout that the screen reads, as fields.
 */
public abstract class AnimationFragmentBinding extends ViewDataBinding {

    @NonNull
    public final android.view.View llCycle;
    @NonNull
    public final android.view.View llDoubleCycle;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recycle;
    @NonNull
    public final com.brareto.animation_video.widget.DoubleSeekBar sbDouble;
    @NonNull
    public final android.widget.SeekBar widthSeekBar;

    /**
     * Positional: AnimationFragmentBindingImpl passes bindings[1] through bindings[5] in this
     * order.
     */
    protected AnimationFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View llCycle
        , android.view.View llDoubleCycle
        , androidx.recyclerview.widget.RecyclerView recycle
        , com.brareto.animation_video.widget.DoubleSeekBar sbDouble
        , android.widget.SeekBar widthSeekBar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llCycle = llCycle;
        this.llDoubleCycle = llDoubleCycle;
        this.recycle = recycle;
        this.sbDouble = sbDouble;
        this.widthSeekBar = widthSeekBar;
    }

    @NonNull
    public static AnimationFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The layout id anim_video_frag_animation selects which concrete binding inflateInternal
        // creates.
        return (AnimationFragmentBinding) inflateInternal(inflater, com.brareto.animation_video.R.layout.anim_video_frag_animation, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AnimationFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Shortcut for an unattached inflate with no parent.
        return inflate(inflater, null, false);
    }
}
