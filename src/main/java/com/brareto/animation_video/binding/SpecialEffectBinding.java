/*
 * Exposes the special-effect layout's single RecyclerView and inflates that layout into a binding
 * of this type.
 */
package com.brareto.animation_video.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class SpecialEffectBinding extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;

    protected SpecialEffectBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView list
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
    }

    @NonNull
    public static SpecialEffectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and attachToRoot false, so the returned root is detached and its
     * layout params are not resolved against a parent; the caller must add it. The cast fails if
     * the layout maps to another binding type.
     */
    @NonNull
    @Deprecated
    public static SpecialEffectBinding inflateWithComponent(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return (SpecialEffectBinding)inflateInternal(inflater, com.brareto.animation_video.R.layout.anim_video_frag_special_effect, null, false, bindingComponent);
    }
}
