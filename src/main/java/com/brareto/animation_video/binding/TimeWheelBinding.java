/*
 * Locates a time dialog's close image, minute and second wheels and commit button by id and passes
 * them to DialogTimeBinding, keeping the LinearLayout root itself. It has no includes, variables
 * or observed fields, so a dirty flag guarded by this object's lock is its only state.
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

public class TimeWheelBinding extends DialogTimeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Four ids fill slots 1 to 4 and the root takes slot 0, so five slots are mapped.
        viewsWithIds.put(R.id.close, 1);
        viewsWithIds.put(R.id.minuteWheel, 2);
        viewsWithIds.put(R.id.secondWheel, 3);
        viewsWithIds.put(R.id.commit, 4);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;

    public TimeWheelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    private TimeWheelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's order: close 1, commit 4, minute wheel 2, second
        // wheel 3; a type mismatch throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[4]
            , (com.contrarywind.view.WheelView) bindings[2]
            , (com.contrarywind.view.WheelView) bindings[3]
            );
        // The root is held here and its mapping tag is cleared.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single pending bit; hasPendingBindings stays true until executeBindings
                // zeroes it.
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
