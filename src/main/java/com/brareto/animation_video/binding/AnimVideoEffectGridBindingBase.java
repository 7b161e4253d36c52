package com.brareto.animation_video.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that AnimVideoEffectGridBinding binds, as fields named after their ids.
 */
public abstract class AnimVideoEffectGridBindingBase extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView grid;
    @NonNull
    public final PartCheckboxTextEffectAllBinding includedEffectAll;

    protected AnimVideoEffectGridBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView grid
        , PartCheckboxTextEffectAllBinding includedEffectAll
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.grid = grid;
        this.includedEffectAll = includedEffectAll;
    }
}
