/*
 * Binds the delay layout. The public constructor maps the root's views into a three-slot array,
 * passes the delay text and line view to the base binding and keeps the root LinearLayout. Since
 * there are no variables, the binding cycle only sets and clears a dirty flag without touching any
 * view.
 */
package com.brareto.speech.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.brareto.speech.R;

public class DelayBinding extends BaseDelayBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Places tv_delay in slot 1 and v_line in slot 2; slot 0 is left for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_delay, 1);
        sViewsWithIds.put(R.id.v_line, 2);
    }

    private final LinearLayout rootLayout;
    /**
     * Set to -1 so hasPendingBindings is true from construction until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public DelayBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 3 slots: the two mapped IDs plus the root at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole binding pass, because no view takes its value from
            // data.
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

    private DelayBinding(androidx.databinding.DataBindingComponent bindingComponent,
                         View root, Object[] bindings) {
        // If the layout lacks one of the mapped IDs, that slot stays null and the matching base
        // field ends up null.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (View) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // A null slot 0 would throw here, since the root is used without a check.
        this.rootLayout.setTag(null);

        setRootTag(root);

        // Marks the binding dirty and asks for a rebind, so a pass runs soon after construction.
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
