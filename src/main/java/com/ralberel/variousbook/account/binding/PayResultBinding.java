/*
 * Binds a layout of one image and three text views that has no bound variables and observes no
 * live data. The public constructor maps the root's views into a five-slot array, and the private
 * one hands slots 1–4 to the base class. The bind cycle only clears its single dirty bit.
 */
package com.ralberel.variousbook.account.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralberel.variousbook.account.R;
import com.noober.background.view.BLTextView;

public class PayResultBinding extends PayResultBindingBase  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Each entry maps a view id to its slot in the bindings array; slot 0 is the root layout.
        viewsWithIds.put(R.id.ivIcon, 1);
        viewsWithIds.put(R.id.tvPaySuccess, 2);
        viewsWithIds.put(R.id.tvPayDesc, 3);
        viewsWithIds.put(R.id.tvKnow, 4);
    }

    private final ConstraintLayout rootLayout;

    /**
     * Starts with every bit set, so the binding reports pending work until the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private long dirtyFlags = -1L;

    public PayResultBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
    }

    private PayResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is registered, which is why onFieldChange
        // just returns false.
        super(bindingComponent, root, 0
,(ImageView) bindings[1]
            ,(BLTextView) bindings[4]
            ,(TextView) bindings[3]
            ,(TextView) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expression reads data, so a bind pass only clears the flag that invalidateAll
            // raised.
            this.dirtyFlags = 0;
        }
    }
}
