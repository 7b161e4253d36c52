/*
 * Binds the check box row layout to its base class. mapBindings fills two slots, the row root and
 * the check box, and the private constructor casts the check box into the base field and keeps the
 * row as the root. It then tags the root and requests a first rebind. With no variables or
 * observed fields, that rebind only clears the dirty flag.
 */
package com.brareto.animation_video.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.animation_video.R;

/**
 * Concrete binding of anim_video_part_checkbox_text_effect_all: the row is the root, the check
 * box has its own slot.
 */
public class PartCheckboxTextEffectAllBinding2 extends PartCheckboxTextEffectAllBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Two slots in total: the row root at 0 and toggle at 1, matching the 2 passed to
        // mapBindings.
        viewsWithIds.put(R.id.toggle, 1);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    private long dirtyFlags = 0xffffffffffffffffL;

    public PartCheckboxTextEffectAllBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    private PartCheckboxTextEffectAllBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            );
        // Unlike the other bindings, this root is cast to LinearLayout, so the row's top-level
        // view must be a LinearLayout or construction throws ClassCastException.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single used bit. hasPendingBindings stays true from here until
                // executeBindings resets the flag to 0.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
