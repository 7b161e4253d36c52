/*
 * Wraps a layout whose RelativeLayout root holds a RecyclerView and a NumberSeekBar, exposed as
 * list and alphaSeekBar. The public constructor maps three slots, and the private one casts them,
 * clears the root's tag and marks the binding dirty. Nothing is bound to data, so executeBindings
 * only resets the flag.
 */
package com.brareto.animation_video.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.animation_video.R;
import com.brareto.animation_video.widget.NumberSeekBar;

public class AnimVideoTextColorBinding extends AnimVideoTextColorBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray sparseIds;
    private long pendingFlags;
    @NonNull
    private final RelativeLayout rootLayout;

    static {
        includes = null;
        sparseIds = new SparseIntArray();
        // Slot 0 is the root, the list is slot 1 and the seek bar slot 2.
        sparseIds.put(R.id.list, 1);
        sparseIds.put(R.id.alphaSeekBar, 2);
    }

    public AnimVideoTextColorBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, sparseIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions are bound, so only the dirty flag is reset.
            pendingFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        // Any variable id is reported as handled and its value discarded.
        return true;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, @NonNull final Object object, final int fieldId) {
        return false;
    }

    private AnimVideoTextColorBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] bindings) {
        // The base wants alphaSeekBar first, so slot 2 is passed before slot 1.
        super(bindingComponent, root, 0, (NumberSeekBar) bindings[2], (RecyclerView) bindings[1]);
        pendingFlags = -1L;
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flags to 1 and schedules a rebind.
        invalidateAll();
    }
}
