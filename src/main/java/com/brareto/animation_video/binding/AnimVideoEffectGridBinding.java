/*
 * Wraps a layout whose FrameLayout root holds a RecyclerView grid plus an include of the shared
 * effect-all checkbox layout. That include gets its own binding, treated by onFieldChange as local
 * field 0. A matching field change in the child sets bit 1 of pendingFlags. invalidateAll,
 * executeBindings, hasPendingBindings and setLifecycleOwner each also act on the child, so the
 * pair is invalidated, run and owned together.
 */
package com.brareto.animation_video.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.animation_video.CommonConstants;
import com.brareto.animation_video.R;

public class AnimVideoEffectGridBinding extends AnimVideoEffectGridBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray sparseIds;
    private long pendingFlags;
    @NonNull
    private final FrameLayout frameLayout;

    static {
        // Three slots are used: the root at 0 holds the include bound into slot 1, and the grid
        // takes slot 2.
        includes = new ViewDataBinding.IncludedLayouts(3);
        includes.setIncludes(0, new String[]{"anim_video_part_checkbox_text_effect_all"}, new int[]{1}, new int[]{R.layout.anim_video_part_checkbox_text_effect_all});
        sparseIds = new SparseIntArray();
        sparseIds.put(R.id.grid, 2);
    }

    public AnimVideoEffectGridBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, sparseIds));
    }

    private boolean onEffectAllChanged(@NonNull final PartCheckboxTextEffectAllBinding view_, final int fieldId) {
        // Reacts only when the field id equals CommonConstants.DEFAULT_VALUE; other ids return
        // false.
        if (fieldId == CommonConstants.DEFAULT_VALUE) {
            synchronized (this) {
                pendingFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            pendingFlags = 0L;
        }
        // The included binding's pending work runs after this binding's flags are cleared.
        executeBindingsOn(includedEffectAll);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0L) {
                return true;
            }
        }

        // Also true when only the included binding is dirty.
        return false || includedEffectAll.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the flags to 2 without keeping earlier bits. A later child change ORs in 1,
            // giving 3.
            pendingFlags = 2L;
        }
        includedEffectAll.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object value) {
        return true;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, @NonNull final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0:
                // Field 0 is the included binding; any other id returns false.
                return onEffectAllChanged((PartCheckboxTextEffectAllBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down so the child observes with this binding's lifecycle.
        includedEffectAll.setLifecycleOwner(lifecycleOwner);
    }

    private AnimVideoEffectGridBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] bindings) {
        // One observed field; slot 2 is the grid and slot 1 the included binding.
        super(bindingComponent, root, 1, (RecyclerView) bindings[2], (PartCheckboxTextEffectAllBinding) bindings[1]);
        pendingFlags = -1L;
        // Links the child to this binding as its container, so the child's rebind requests are
        // handled here.
        setContainedBinding(this.includedEffectAll);
        frameLayout = (FrameLayout) bindings[0];
        // Clears the root's tag once it has been mapped.
        frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
