/*
 * Maps the frame-list layout's close, list, bottom bar, delete, down and up views into
 * FrameListBindingBase, keeping the root layout privately. Nothing is observed, so the only state
 * is a lock-guarded dirty flag: invalidateAll sets it to 0x1 and requests a rebind,
 * hasPendingBindings reports it, and executeBindings clears it.
 */
package com.brareto.animation_video.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.animation_video.R;

public class FrameListBinding extends FrameListBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Six id'd views take slots 1 to 6 and the root takes slot 0, so mapBindings below
        // allocates 7 slots.
        viewsWithIds.put(R.id.close, 1);
        viewsWithIds.put(R.id.list, 2);
        viewsWithIds.put(R.id.bottomLayout, 3);
        viewsWithIds.put(R.id.delete, 4);
        viewsWithIds.put(R.id.down, 5);
        viewsWithIds.put(R.id.up, 6);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;

    public FrameListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }
    private FrameListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: bottom layout 3, close 1,
        // delete 4, down 5, list 2, up 6.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            );
        // The root is kept here because the base has no field for it; its mapping tag is cleared.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Declares no variables; any id is reported as set and the value is dropped.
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
            this.dirtyFlags = 0;
        }
    }

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
