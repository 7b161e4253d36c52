/*
 * Binds the second online music layout to OnlineMusicTabsBaseBinding. Its tab layout and view
 * pager land in slots 1 and 2 of a 3-slot array beside the root LinearLayout, and are cast to
 * XTabLayout and ViewPager. The flag cycle of invalidateAll, hasPendingBindings and
 * executeBindings is the same as in the pager binding, with no variables or observed fields.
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

public class OnlineMusicTabsBinding extends OnlineMusicTabsBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabLayout, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public OnlineMusicTabsBinding(DataBindingComponent bindingComponent, View root) {
        // 3 slots: root at 0, tabLayout at 1, viewPager at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private OnlineMusicTabsBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // ViewPager is a looser cast than the pager binding's, so any ViewPager subclass under
        // R.id.viewPager is accepted here.
        super(bindingComponent, root, 0
                , (com.androidkun.xtablayout.XTabLayout) bindings[1]
                , (androidx.viewpager.widget.ViewPager) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Construction ends dirty, with a rebind scheduled.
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
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is applied to the tab layout or pager: clearing the flag is all a rebind
            // does.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
