/*
 * Wraps a layout whose LinearLayout root holds a CheckBox, a NumberSeekBar and a RecyclerView,
 * exposed as effectAll, intensity and list. Here effectAll is a plain CheckBox, not the included
 * checkbox layout used elsewhere. The constructor maps four slots, casts them and marks the
 * binding dirty, and executeBindings only resets that flag.
 */
package com.brareto.animation_video.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.animation_video.R;
import com.brareto.animation_video.widget.NumberSeekBar;

public class AnimVideoEffectIntensityBinding extends AnimVideoEffectIntensityBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray sparseIds;
    private long pendingFlags;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        includes = null;
        sparseIds = new SparseIntArray();
        // Slot 0 is the root; the checkbox, seek bar and list take slots 1 to 3.
        sparseIds.put(R.id.effectAll, 1);
        sparseIds.put(R.id.intensity, 2);
        sparseIds.put(R.id.list, 3);
    }

    public AnimVideoEffectIntensityBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, sparseIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions are bound, so only the flag is cleared.
            pendingFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero between invalidateAll and the next executeBindings.
            if (pendingFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object value) {
        // Returns true for any variable id and keeps nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, @NonNull final Object object, final int fieldId) {
        // Nothing is observed because 0 local fields are declared.
        return false;
    }

    private AnimVideoEffectIntensityBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] bindings) {
        // Slots go in order 1, 2, 3, matching the base parameters.
        super(bindingComponent, root, 0, (CheckBox) bindings[1], (NumberSeekBar) bindings[2], (RecyclerView) bindings[3]);
        // All bits are set, then invalidateAll narrows them to 1.
        pendingFlags = -1L;
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
