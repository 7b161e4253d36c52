/*
 * Declares the text-color layout's seek bar and list, plus static inflate methods. The
 * one-argument form supplies the default DataBindingUtil component. The deprecated form inflates
 * R.layout.anim_video_frag_text_color with no parent and casts the binding to this base type.
 */
package com.brareto.animation_video.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.animation_video.R;
import com.brareto.animation_video.widget.NumberSeekBar;

public abstract class AnimVideoTextColorBindingBase extends ViewDataBinding {
    @NonNull
    public final NumberSeekBar alphaSeekBar;
    @NonNull
    public final RecyclerView list;

    protected AnimVideoTextColorBindingBase(@Nullable final Object bindingComponent, @NonNull final View root, final int localFieldCount, final NumberSeekBar alphaSeekBar, final RecyclerView list) {
        super(bindingComponent, root, localFieldCount);
        this.alphaSeekBar = alphaSeekBar;
        this.list = list;
    }

    @NonNull
    public static AnimVideoTextColorBindingBase inflate(@NonNull final LayoutInflater inflater) {
        // The default component may be null if none was set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AnimVideoTextColorBindingBase inflate(@NonNull final LayoutInflater inflater, @Nullable final Object bindingComponent) {
        // The root is not attached to any parent, so the caller must add it.
        return (AnimVideoTextColorBindingBase) ViewDataBinding.inflateInternal(inflater, R.layout.anim_video_frag_text_color, null, false, bindingComponent);
    }
}
