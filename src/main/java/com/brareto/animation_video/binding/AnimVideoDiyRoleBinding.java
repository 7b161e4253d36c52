/*
 * Wraps a layout whose LinearLayout root holds a LinearLayout, a TextView and a RecyclerView,
 * exposed as llNoneRole, tvGoDiy and grid on AnimVideoDiyRoleBindingBase. The public constructor
 * maps the tree into a four-slot array. The private one casts the slots, clears the root's tag and
 * requests a rebind. Nothing is bound to data, so executeBindings only clears the dirty flag.
 */
package com.brareto.animation_video.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.animation_video.R;

public class AnimVideoDiyRoleBinding extends AnimVideoDiyRoleBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray sparseIds;
    private long pendingFlags;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        includes = null;
        sparseIds = new SparseIntArray();
        // Slot 0 is the root; these ids take slots 1 to 3.
        sparseIds.put(R.id.ll_none_role, 1);
        sparseIds.put(R.id.tv_go_diy, 2);
        sparseIds.put(R.id.grid, 3);
    }

    public AnimVideoDiyRoleBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, sparseIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions are bound, so only the dirty flag is reset.
            pendingFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero until executeBindings next runs after invalidateAll.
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
        // Every variable id is accepted, and its value is dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, @NonNull final Object object, final int fieldId) {
        return false;
    }

    private AnimVideoDiyRoleBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] bindings) {
        // The base wants grid first, so slot 3 leads, followed by slots 1 and 2.
        super(bindingComponent, root, 0, (RecyclerView) bindings[3], (LinearLayout) bindings[1], (TextView) bindings[2]);
        pendingFlags = -1L;
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }
}
