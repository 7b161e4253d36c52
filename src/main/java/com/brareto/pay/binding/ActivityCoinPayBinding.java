/*
 * Binds the coin payment screen's layout to typed view references for CoinPayBaseBinding. The
 * public constructor has mapBindings walk the inflated tree into a ten-slot array, using
 * sViewsWithIds to place views by resource id. The private constructor then casts those slots to
 * their widget types for the superclass. The layout declares no variables or observable fields, so
 * binding work reduces to keeping a single dirty flag.
 */
package com.brareto.pay.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.pay.R;

public class ActivityCoinPayBinding extends CoinPayBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each view id is mapped to its slot in the bindings array. Slots 0 and 1 are absent here;
        // they hold the root LinearLayout and a FrameLayout, which are not looked up by id.
        sViewsWithIds.put(R.id.ruleDescription, 2);
        sViewsWithIds.put(R.id.price, 3);
        sViewsWithIds.put(R.id.remainDiamond, 4);
        sViewsWithIds.put(R.id.list, 5);
        sViewsWithIds.put(R.id.pay, 6);
        sViewsWithIds.put(R.id.ll_open_vip, 7);
        sViewsWithIds.put(R.id.tv_open_vip, 8);
        sViewsWithIds.put(R.id.tv_open_vip_desc, 9);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    /**
     * Starts at -1 so a new binding reports pending work until the first executeBindings runs. Any
     * nonzero value means pending.
     */
    private long mDirtyFlags = -1L;

    public ActivityCoinPayBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 must be the slot count, one past index 9, the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so executing only marks the binding clean, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that executeBindings and invalidateAll use to write it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding pending before asking the framework to schedule executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is stored, yet every id is reported as accepted.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private ActivityCoinPayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match CoinPayBaseBinding's constructor, and each index matches the
        // id table, e.g. bindings[5] is the R.id.list RecyclerView and bindings[6] the pay Button.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[5]
                , (android.widget.LinearLayout) bindings[7]
                , (Button) bindings[6]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // These two views are kept only as fields, and their tags are cleared once they are
        // captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Runs last, after setRootTag, so the first rebind is requested only once the binding is
        // attached to its root.
        invalidateAll();
    }

}
