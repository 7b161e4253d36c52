/*
 * Concrete binding for the search layout, with no variables, observed fields or included layouts.
 * The constructor maps twelve slots, reorders slots 1 to 11 into SearchBinding's parameter order,
 * and keeps slot 0 as the root layout. invalidateAll sets mDirtyFlags to 0x1 and requests a
 * rebind, executeBindings clears it, and hasPendingBindings is true while it is nonzero.
 */
package com.brareto.animation_video.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brareto.animation_video.R;

public class SearchBindingImpl extends SearchBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        // ll_mine takes slot 1 and advertise takes slot 11; with the root at slot 0, this needs an
        // array of 12.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.ll_mine, 1);
        viewsWithIds.put(R.id.title, 2);
        viewsWithIds.put(R.id.close, 3);
        viewsWithIds.put(R.id.ll_all, 4);
        viewsWithIds.put(R.id.back, 5);
        viewsWithIds.put(R.id.et_search, 6);
        viewsWithIds.put(R.id.submit, 7);
        viewsWithIds.put(R.id.tabLayout, 8);
        viewsWithIds.put(R.id.viewPager, 9);
        viewsWithIds.put(R.id.search, 10);
        viewsWithIds.put(R.id.advertise, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public SearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, viewsWithIds));
    }
    private SearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow SearchBinding's alphabetical order, so slot 11 (advertise) goes first
        // and slot 1 (ll_mine) sixth.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.EditText) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (com.google.android.material.tabs.TabLayout) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[9]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial value with 0x1 and queues the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true until executeBindings has cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Both arguments are ignored and true is returned for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
