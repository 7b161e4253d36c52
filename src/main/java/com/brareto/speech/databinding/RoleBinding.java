/*
 * Binds the role picker layout. The public constructor gathers five views plus the root into an
 * array in one pass, hands the five to the base binding in its parameter order and keeps the root
 * LinearLayout. No data is bound, so the lifecycle only sets the dirty flag on construction or
 * invalidateAll and clears it in executeBindings.
 */
package com.brareto.speech.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.speech.R;

public class RoleBinding extends BaseRoleBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 5 hold cancel text, commit text, clear option, role list and style list; slot 0
     * is reserved for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_cancel, 1);
        sViewsWithIds.put(R.id.commit, 2);
        sViewsWithIds.put(R.id.clearOption, 3);
        sViewsWithIds.put(R.id.roleList, 4);
        sViewsWithIds.put(R.id.styleList, 5);
    }

    private final LinearLayout rootLayout;
    /**
     * Initial -1 makes hasPendingBindings return true until a binding pass has run.
     */
    private long dirtyFlags = -1L;

    public RoleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 6 slots: five mapped IDs plus the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting the flag is all this pass does; no view is written.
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

    private RoleBinding(androidx.databinding.DataBindingComponent bindingComponent,
                        View root, Object[] bindings) {
        // The base wants the clear button first, so slots are read as 3, 2, 4, 5, 1. The two lists
        // both cast to RecyclerView, so mixing up slots 4 and 5 would compile and silently swap
        // roleList and styleList.
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (TextView) bindings[2]
                , (RecyclerView) bindings[4]
                , (RecyclerView) bindings[5]
                , (TextView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's plain tag before setRootTag attaches this binding under its own key.
        this.rootLayout.setTag(null);

        setRootTag(root);

        // Marks the binding dirty again and requests a rebind.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable ID is accepted and then dropped.
        return true;
    }
}
