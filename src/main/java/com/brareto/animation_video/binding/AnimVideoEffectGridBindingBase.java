/*
 * Exposes a grid RecyclerView and an included effect-all checkbox binding as fields, plus static
 * inflate helpers that build the layout through data binding and return it under this base type.
 */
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

    @NonNull
    public static AnimVideoEffectGridBindingBase inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates anim_video_frag_text_bubble with the default
        // DataBindingComponent and returns the concrete binding registered for that layout, cast
        // to this base type.
        return (AnimVideoEffectGridBindingBase) inflateInternal(inflater, com.brareto.animation_video.R.layout.anim_video_frag_text_bubble, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AnimVideoEffectGridBindingBase inflate(@NonNull android.view.LayoutInflater inflater) {
        // With a null parent and no attach, the root's layout params are not resolved against any
        // parent.
        return inflate(inflater, null, false);
    }
}
