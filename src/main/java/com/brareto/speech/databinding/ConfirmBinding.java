/*
 * Binds the confirm layout. The public constructor walks the root view once to collect its views
 * into an array, passes the typed views to the base binding and keeps the root layout itself. The
 * layout has no variables or observable fields, so the binding cycle only moves a dirty flag:
 * construction and invalidateAll set it, executeBindings clears it, and no view is updated from
 * data.
 */
package com.brareto.speech.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.speech.R;
import com.brareto.speech.weight.ProgressBarButton;

public class ConfirmBinding extends BaseConfirmBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its slot in the array that mapBindings fills; slot 0 is left out of
     * this table and the constructor reads it as the root layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.confirm, 1);
        sViewsWithIds.put(R.id.toneList, 2);
        sViewsWithIds.put(R.id.tryListen, 3);
    }

    private final LinearLayout rootLayout;
    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports true until the first
     * executeBindings.
     */
    private long dirtyFlags = -1L;

    public ConfirmBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Asks for 4 slots: the three mapped IDs in slots 1 to 3 plus the root in slot 0.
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

        // Schedules a pass that will call executeBindings, which brings the flag back to 0.
        requestRebind();
    }

    private ConfirmBinding(androidx.databinding.DataBindingComponent bindingComponent,
                           View root, Object[] bindings) {
        // A view whose class does not match its cast throws ClassCastException here, at
        // construction.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (RecyclerView) bindings[2]
                , (ProgressBarButton) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        // Attaches this binding to the root view under its own tag key, separate from the plain
        // tag cleared just above.
        setRootTag(root);

        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
