/*
 * Binds the tabbed layout. The public constructor maps a cancel text, an XTabLayout and a
 * ViewPager into a four-slot array, passes them to the base binding and keeps the root
 * LinearLayout. No variables are bound, so rebinding only sets and clears a dirty flag.
 */
package com.brareto.speech.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.brareto.speech.R;

public class TabBinding extends BaseTabBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 3 hold cancel, tabLayout and viewPager in the order the base constructor takes
     * them; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.cancel, 1);
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
    }

    private final LinearLayout rootLayout;
    /**
     * Starts with all bits set, so hasPendingBindings is true until executeBindings has run once.
     */
    private long dirtyFlags = -1L;

    public TabBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 4 slots: three mapped IDs plus the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The pass consists only of this reset, since no view takes data.
            this.dirtyFlags = 0L;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }

        requestRebind();
    }

    private TabBinding(androidx.databinding.DataBindingComponent bindingComponent,
                       View root, Object[] bindings) {
        // Slots are read in order 1, 2, 3, which matches the base parameters. A view of the wrong
        // class in the layout throws ClassCastException here.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (XTabLayout) bindings[2]
                , (ViewPager) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's plain tag; setRootTag then attaches the binding under its own key.
        this.rootLayout.setTag(null);

        setRootTag(root);

        // Sets the flag to 1 and requests a rebind.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because nothing is observed.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable ID is accepted without being stored.
        return true;
    }
}
