/*
 * Binds the refreshable list layout. The public constructor collects the refresh layout, list and
 * empty-state view into a four-slot array, passes them to the base binding and keeps the root
 * RelativeLayout. No variables or observable fields exist, so rebinding only sets and clears a
 * dirty flag and changes no view.
 */
package com.brareto.speech.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.speech.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RefreshListBinding extends BaseRefreshListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The refresh layout is slot 1, the list slot 2 and the empty view slot 3; slot 0 is the root,
     * which has no entry here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.smartRefreshLayout, 1);
        sViewsWithIds.put(R.id.rv_content, 2);
        sViewsWithIds.put(R.id.view_empty, 3);
    }

    private final RelativeLayout rootLayout;
    /**
     * All bits set at start, so a new binding counts as having pending bindings.
     */
    private long dirtyFlags = -1L;

    public RefreshListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 4 slots: three mapped IDs plus the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }

    }

    @Override
    public boolean hasPendingBindings() {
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

    private RefreshListBinding(androidx.databinding.DataBindingComponent bindingComponent,
                               View root, Object[] bindings) {
        // The base constructor takes the list first, so the order here is slot 2, then 1, then 3.
        // Reordering these casts to slot order would raise a ClassCastException at runtime.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[2]
                , (SmartRefreshLayout) bindings[1]
                , (LinearLayout) bindings[3]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Removes the plain tag from the root view; the binding itself is attached under its own
        // key by the next call.
        this.rootLayout.setTag(null);

        setRootTag(root);

        // Sets the flag to 1 and schedules executeBindings.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable field is registered.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any variable ID while storing nothing.
        return true;
    }
}
