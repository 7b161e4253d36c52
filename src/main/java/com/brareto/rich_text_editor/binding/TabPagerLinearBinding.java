/*
 * Binds a LinearLayout-rooted layout to the TabPagerBinding fields. mapBindings fills a three-slot
 * array: slot 0 is the root, slot 1 is xTabLayout and slot 2 is viewpager. The private constructor
 * passes slot 2 first because the superclass takes the pager before the tab layout. Nothing is
 * bound to variables, so a rebind only resets the dirty flag.
 */
package com.brareto.rich_text_editor.binding;

import android.view.View;

import com.brareto.rich_text_editor.R;

public class TabPagerLinearBinding extends com.brareto.rich_text_editor.binding.TabPagerBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.xTabLayout, 1);
        sViewsWithIds.put(R.id.viewpager, 2);
    }
    private final android.widget.LinearLayout rootLayout;

    public TabPagerLinearBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TabPagerLinearBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.brareto.rich_text_editor.widget.CustomViewPager) bindings[2]
            , (com.androidkun.xtablayout.XTabLayout) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 1 and requests a rebind. Because nothing is bound, executeBindings
        // then only resets the flag to 0.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable is registered, so there is never a field
        // change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // non-zero while a rebind is pending
    private  long dirtyFlags = 0xffffffffffffffffL;
}
