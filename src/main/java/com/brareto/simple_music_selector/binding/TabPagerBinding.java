/*
 * Binds the selection page by having the library scan the inflated tree into a four-slot array.
 * The root layout sits at slot 0, with close, tabs and pager at slots 1 to 3, and the private
 * constructor casts these into the base fields. No variables are bound, so the lifecycle methods
 * only track a dirty flag.
 */
package com.brareto.simple_music_selector.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.brareto.simple_music_selector.R;

/**
 * Binding of music_selector_act_select_music: view references only, no variables.
 */
public class TabPagerBinding extends TabPagerBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close, 1);
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
    }

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Set to -1, so every bit counts as dirty until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public TabPagerBinding(DataBindingComponent bindingComponent, View root) {
        // Four equals the last slot, 3, plus one; a new view needs both a table entry and a larger
        // count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TabPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (com.androidkun.xtablayout.XTabLayout) bindings[2]
                , (androidx.viewpager.widget.ViewPager) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that invalidateAll and executeBindings use to write the flag,
        // so the read sees the latest value they wrote.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
