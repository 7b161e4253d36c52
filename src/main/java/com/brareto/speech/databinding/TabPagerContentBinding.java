/*
 * Concrete binding for a LinearLayout page with a title-bar image, an XTabLayout and a ViewPager.
 * mapBindings fills a four-slot array, with the root at 0 and the three ids at 1 to 3. The private
 * constructor casts slots 3, 1 and 2, in that order, into TabPagerBinding's viewPager, iconImage
 * and tabLayout. With no variables, invalidateAll only sets one dirty flag and schedules
 * executeBindings, which clears it.
 */
package com.brareto.speech.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.brareto.speech.R;

public class TabPagerContentBinding extends TabPagerBinding  {

    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.iv_left_titlebar, 1);
        VIEWS_WITH_IDS.put(R.id.label_tablayout, 2);
        VIEWS_WITH_IDS.put(R.id.fragment_viewpager, 3);
    }

    // views
    private final LinearLayout rootLayout;

    public TabPagerContentBinding(DataBindingComponent bindingComponent, View root) {
        // The size 4 is the root slot plus the three id slots mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }
    private TabPagerContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.viewpager.widget.ViewPager) bindings[3]
                , (android.widget.ImageView) bindings[1]
                , (com.androidkun.xtablayout.XTabLayout) bindings[2]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so a first executeBindings is scheduled
        // even though it writes nothing to the views.
        invalidateAll();
    }

    private long mDirtyFlags = -1L;
    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int
            fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected with false.
        return false;
    }
}
