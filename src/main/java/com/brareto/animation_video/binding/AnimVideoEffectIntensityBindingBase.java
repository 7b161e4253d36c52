/*
 * Holds the intensity layout's checkbox, seek bar and list as public final fields. The constructor
 * only forwards to ViewDataBinding and stores the views.
 */
package com.brareto.animation_video.binding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.animation_video.widget.NumberSeekBar;

public abstract class AnimVideoEffectIntensityBindingBase extends ViewDataBinding {
    @NonNull
    public final CheckBox effectAll;
    @NonNull
    public final NumberSeekBar intensity;
    @NonNull
    public final RecyclerView list;

    /**
     * Views are stored in the order effectAll, intensity, list.
     */
    protected AnimVideoEffectIntensityBindingBase(@Nullable final Object bindingComponent, @NonNull final View root, final int localFieldCount, final CheckBox effectAll, final NumberSeekBar intensity, final RecyclerView list) {
        super(bindingComponent, root, localFieldCount);
        this.effectAll = effectAll;
        this.intensity = intensity;
        this.list = list;
    }
}
