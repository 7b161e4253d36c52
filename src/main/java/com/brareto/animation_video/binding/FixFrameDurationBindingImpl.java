/*
 * Locates the fixed-frame-duration layout's close image, seconds wheel and confirm button by id
 * and hands them to FixFrameDurationBinding. The layout has no variables or observed fields, so
 * binding only tracks one dirty flag, which is set on invalidation and cleared on execution.
 */
package com.brareto.animation_video.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.animation_video.R;

public class FixFrameDurationBindingImpl extends FixFrameDurationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Ids map to slots 1 to 3; slot 0 is the root, giving the array size of 4 below.
        viewsWithIds.put(R.id.close, 1);
        viewsWithIds.put(R.id.secondsWheel, 2);
        viewsWithIds.put(R.id.confirm, 3);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FixFrameDurationBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    private FixFrameDurationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so nothing is observed. Arguments are reordered from slot order to
        // the base constructor's order: close, confirm, wheel.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[3]
            , (com.contrarywind.view.WheelView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A nonzero flag is all hasPendingBindings checks; requestRebind schedules the
                // pass that clears it.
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
        // No bound expressions exist, so executing only clears the flag.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
