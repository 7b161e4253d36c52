/*
 * Declares the duration panel's views as public final fields that a concrete subclass fills from
 * its mapped bindings array, so callers reach the seek bar, list and buttons without findViewById.
 * It has no inflate helpers of its own.
 */
package com.brareto.animation_video.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that AnimVideoDurationBinding binds, as fields named after their ids.
 */
public abstract class AnimVideoDurationBindingBase extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView close;
    @NonNull
    public final com.brareto.animation_video.widget.NumberSeekBar duration;
    @NonNull
    public final android.widget.LinearLayout durationLayout;
    /**
     * The included layout arrives as its own binding object, not as a plain view.
     */
    @NonNull
    public final PartCheckboxTextEffectAllBinding includedEffectAll;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;
    @NonNull
    public final android.widget.ImageView success;

    protected AnimVideoDurationBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView close
        , com.brareto.animation_video.widget.NumberSeekBar duration
        , android.widget.LinearLayout durationLayout
        , PartCheckboxTextEffectAllBinding includedEffectAll
        , androidx.recyclerview.widget.RecyclerView list
        , android.widget.ImageView success
        ) {
        // The fields are final and assigned only here, so each keeps the view it was given for the
        // life of the binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.close = close;
        this.duration = duration;
        this.durationLayout = durationLayout;
        this.includedEffectAll = includedEffectAll;
        this.list = list;
        this.success = success;
    }
}
