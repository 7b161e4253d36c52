/*
 * Wraps a screen layout whose root LinearLayout holds a close image, an XTabLayout and a
 * StopScrollViewPager, and exposes those views through the fields of AnimVideoTabsBindingBase. The
 * public constructor maps the view tree once and passes the array to the private one. The private
 * constructor casts each slot and marks the binding dirty. No variables or observable fields are
 * bound, so executeBindings only clears that flag.
 */
package com.brareto.animation_video.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.androidkun.xtablayout.XTabLayout;
import com.brareto.animation_video.R;
import com.brareto.animation_video.widget.StopScrollViewPager;

public class AnimVideoActivityBinding extends AnimVideoTabsBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sparseIds;
    private long pendingFlags;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        // Each id is mapped to its slot in the bindings array. Slot 0 is kept for the root, which
        // is why mapBindings is asked for 4 slots.
        sparseIds = new SparseIntArray();
        sparseIds.put(R.id.close, 1);
        sparseIds.put(R.id.tabLayout, 2);
        sparseIds.put(R.id.viewPager, 3);
    }

    public AnimVideoActivityBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, sparseIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions are bound, so running the bindings only resets the dirty flag.
            pendingFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero from invalidateAll until the next executeBindings clears it.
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
        // Every variable id is reported as handled, and its value is ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, @NonNull final Object object, final int fieldId) {
        return false;
    }

    private AnimVideoActivityBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] bindings) {
        // Slots 1 to 3 become close, tabLayout and viewPager, and 0 local fields are observed.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (XTabLayout) bindings[2], (StopScrollViewPager) bindings[3]);
        // All bits are set first; invalidateAll below then replaces them with 1 and requests a
        // rebind.
        pendingFlags = -1L;
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        invalidateAll();
    }
}
