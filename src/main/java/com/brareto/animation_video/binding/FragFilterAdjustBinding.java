/*
 * Concrete binding for a filter adjustment panel, with no variables, observed fields or included
 * layouts. The constructor maps the inflated tree into fifteen slots, passes slots 1 to 14 to
 * DialogFilterAdjustBinding in the order its constructor expects, and keeps slot 0 as the root
 * layout. invalidateAll sets mDirtyFlags to 0x1 and requests a rebind, executeBindings clears it,
 * and hasPendingBindings reports whether it is nonzero.
 */
package com.brareto.animation_video.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brareto.animation_video.R;

public class FragFilterAdjustBinding extends DialogFilterAdjustBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        // Each id maps to the slot read in the constructor. Slot 0 is left for the root, and the
        // highest slot is 14, which gives an array length of 15.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.brightness, 1);
        viewsWithIds.put(R.id.brightnessValue, 2);
        viewsWithIds.put(R.id.saturation, 3);
        viewsWithIds.put(R.id.saturationValue, 4);
        viewsWithIds.put(R.id.contrast, 5);
        viewsWithIds.put(R.id.contrastValue, 6);
        viewsWithIds.put(R.id.vignetting, 7);
        viewsWithIds.put(R.id.vignettingValue, 8);
        viewsWithIds.put(R.id.sharpen, 9);
        viewsWithIds.put(R.id.sharpenValue, 10);
        viewsWithIds.put(R.id.progress, 11);
        viewsWithIds.put(R.id.cancel, 12);
        viewsWithIds.put(R.id.reset, 13);
        viewsWithIds.put(R.id.post, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    @Override
    protected void executeBindings() {
        // This only resets the flags, because no expressions or nested bindings need evaluating.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public FragFilterAdjustBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includes, viewsWithIds));
    }
    private FragFilterAdjustBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, so onFieldChange has no ids to
        // handle. Arguments follow the base constructor's order rather than slot order; for
        // example, slot 12 (cancel) is passed third.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (com.brareto.animation_video.widget.ProgressTextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.brareto.animation_video.widget.ProgressTextView) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (com.brareto.animation_video.widget.RuleProgressView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.brareto.animation_video.widget.ProgressTextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.brareto.animation_video.widget.ProgressTextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.brareto.animation_video.widget.ProgressTextView) bindings[8]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapping used to find the root layout.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Overwrites the all-ones initial flag value with 0x1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Both arguments are ignored and true is returned for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
