/*
 * Binds the result screen layout without variables. Its constructor maps the root and four id'd
 * views, passes them to CutoutMenuBindingBase, and then only tracks whether a binding pass is
 * pending. Because there are no expressions, a pass only clears the flag.
 */
package com.brareto.mattingallthing.d;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.mattingallthing.R;

/**
 * Binding of matting_all_thing_activity_picture_preview with no variables; it only holds the views
 * looked up from the layout.
 */
public class CutoutMenuBinding extends CutoutMenuBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Id to slot; slot 0 is the root, and the numbers must follow the cast order below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_save, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
        sViewsWithIds.put(R.id.rg_compose, 4);
    }

    /**
     * All bits set, so a pass is pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1;

    public CutoutMenuBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots are the root plus four ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CutoutMenuBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (ViewPager) bindings[3]
                , (RadioGroup) bindings[4]
        );
        ((View) bindings[0]).setTag(null);
        // Registers this binding on the untagged root so it can be fetched from the view, then
        // queues the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id, yet keeps no variable.
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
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
        // No observed fields, so never asks for a rebind.
        return false;
    }
}
