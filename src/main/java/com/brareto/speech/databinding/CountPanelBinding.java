/*
 * Binds the count panel layout. The public constructor collects the panel's views into an array in
 * one pass over the root, hands twelve of them to the base binding in its parameter order and
 * keeps the root ConstraintLayout. With no variables or observable fields, the binding cycle only
 * flips a dirty flag: construction and invalidateAll set it, executeBindings clears it, and
 * nothing in the views changes.
 */
package com.brareto.speech.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.brareto.speech.R;
import com.noober.background.view.BLTextView;

public class CountPanelBinding extends BaseCountPanelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each of the twelve IDs a slot from 1 to 12; slot 0 is kept for the root, which is not
     * in this table.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.clMy, 2);
        sViewsWithIds.put(R.id.tvMyCount, 3);
        sViewsWithIds.put(R.id.tvMyUnit, 4);
        sViewsWithIds.put(R.id.vLine, 5);
        sViewsWithIds.put(R.id.clUse, 6);
        sViewsWithIds.put(R.id.tvUseCount, 7);
        sViewsWithIds.put(R.id.tvUseUnit, 8);
        sViewsWithIds.put(R.id.clPay, 9);
        sViewsWithIds.put(R.id.tvPay, 10);
        sViewsWithIds.put(R.id.tvCharge, 11);
        sViewsWithIds.put(R.id.tvTip, 12);
    }

    private final ConstraintLayout rootLayout;
    /**
     * Starts with all bits set so that a fresh binding reports pending work until executeBindings
     * runs.
     */
    private long dirtyFlags = -1L;

    public CountPanelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 13 slots are the twelve mapped IDs plus the root. A smaller count would leave the array
        // too short for the highest slot the constructor reads, bindings[12], and that read would
        // throw.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        // The flag is read under the same lock that invalidateAll and executeBindings use to write
        // it.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }

        requestRebind();
    }

    private CountPanelBinding(androidx.databinding.DataBindingComponent bindingComponent,
                              View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: for example clPay, the
        // second argument, comes from slot 9, and tvTitle, the ninth, from slot 1. Any change to
        // the ID table must keep each cast matched to its slot.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[2]
                , (ConstraintLayout) bindings[9]
                , (ConstraintLayout) bindings[6]
                , (BLTextView) bindings[11]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (BLTextView) bindings[10]
                , (TextView) bindings[12]
                , (TextView) bindings[1]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (View) bindings[5]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the plain tag on the root view; setRootTag below attaches the binding under a
        // separate key.
        this.rootLayout.setTag(null);

        setRootTag(root);

        // Sets the flag to 1 and schedules a rebind, although the field already started non-zero.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, which matches the local field count of 0 passed to the
        // base.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable as handled without storing it.
        return true;
    }
}
