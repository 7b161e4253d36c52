/*
 * Binds the online music pager layout. Two ids become slots 1 and 2 of a 3-slot mapBindings array,
 * with the root LinearLayout in slot 0, and are cast to XTabLayout and ScrollableViewPager for the
 * base fields. The remaining methods keep only a dirty flag: a rebind clears it and touches no
 * view.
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

public class OnlineMusicPagerBinding extends OnlineMusicPagerBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The same two ids appear in OnlineMusicTabsBinding, but each class maps its own layout.
        sViewsWithIds.put(R.id.tabLayout, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public OnlineMusicPagerBinding(DataBindingComponent bindingComponent, View root) {
        // 3 slots are the root plus two ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private OnlineMusicPagerBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slot 2 is cast to ScrollableViewPager, so a plain ViewPager under R.id.viewPager in this
        // layout would throw. OnlineMusicTabsBinding casts the same id only to ViewPager.
        super(bindingComponent, root, 0
                , (com.androidkun.xtablayout.XTabLayout) bindings[1]
                , (com.brareto.ui.widget.ScrollableViewPager) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves a rebind pending, which hasPendingBindings reports until executeBindings clears
        // it.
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
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
