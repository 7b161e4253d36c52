/*
 * Binds a layout holding a SmartRefreshLayout and a RecyclerView under a LinearLayout root, and
 * reuses RefreshListBindingBase for the two view fields. mapBindings fills a 3-slot array with the
 * root in slot 0. The private constructor passes slot 2 as the RecyclerView and slot 1 as the
 * refresh layout. With no variables, the remaining methods only manage the mDirtyFlags rebind
 * marker.
 */
package com.brareto.rich_text_editor.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LineColorBinding
        extends com.brareto.rich_text_editor.binding.RefreshListBindingBase {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.brareto.rich_text_editor.R.id.smartRefreshLayout, 1);
        sViewsWithIds.put(com.brareto.rich_text_editor.R.id.rv_line_color, 2);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public LineColorBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LineColorBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order is the reverse of the slot numbers because RefreshListBindingBase takes the
        // RecyclerView first. rv_line_color at slot 2 therefore becomes recyclerView.
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[1]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 0x1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id and value are accepted, nothing is stored, and the result is true for every call.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The layout has no variables, so only the dirty flags are cleared.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Declared last, but its initializer runs right after super() returns, so invalidateAll's 0x1
     * replaces this all-ones start value.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
