/*
 * Binds a layout of five views to fields held by ItemBindingBase: the root ConstraintLayout sits
 * at slot 0 and four id-mapped views sit at slots 1 to 4. The binding has no variables and no
 * observed fields, so running it only clears the dirty flag. The public constructor collects the
 * views through mapBindings. The private constructor casts them, tags the root with this binding
 * and requests the first rebind.
 */
package com.brareto.mattingallthing.d;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.florent37.shapeofview.shapes.RoundRectView;
import com.brareto.mattingallthing.R;
import com.noober.background.view.BLImageView;
import com.noober.background.view.BLTextView;

public class PreviewBinding2 extends ItemBindingBase {


    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is the slot in the array that mapBindings fills for that view id. The private
        // constructor casts by these slots (1 BLImageView, 2 RoundRectView, 3 ImageView, 4
        // BLTextView), so the numbers and the casts must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_big_preview, 1);
        sViewsWithIds.put(R.id.layout_1, 2);
        sViewsWithIds.put(R.id.iv_small_preview, 3);
        sViewsWithIds.put(R.id.tv_small_preview, 4);
    }

    /**
     * Starts at -1 with all bits set, so hasPendingBindings reports true before the first
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    public PreviewBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array length: the root at slot 0 plus the four mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so execution only clears the flag, and
            // hasPendingBindings then returns false until invalidateAll runs.
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is reported as accepted although nothing is stored.
        boolean variableSet = true;
        return variableSet;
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private PreviewBinding2(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (BLImageView) bindings[1]
                , (ImageView) bindings[3]
                , (RoundRectView) bindings[2]
                , (BLTextView) bindings[4]
        );
        // Clears the tag on rootLayout. setRootTag then attaches this binding to root, and
        // invalidateAll schedules the first rebind.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
