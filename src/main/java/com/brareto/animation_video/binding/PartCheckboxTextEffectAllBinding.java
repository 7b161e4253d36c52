/*
 * Gives any page that includes the check box row a typed toggle field. A concrete subclass casts
 * the CheckBox from its slot and passes it to the protected constructor, which stores it once.
 */
package com.brareto.animation_video.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of the "apply to all" check box row that several caption pages include.
 */
public abstract class PartCheckboxTextEffectAllBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.CheckBox toggle;

    protected PartCheckboxTextEffectAllBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.CheckBox toggle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toggle = toggle;
    }
}
