/*
 * Holds the result screen's four views as public final fields, each set once by the concrete
 * binding's constructor and never changed here.
 */
package com.brareto.mattingallthing.d;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the result screen: the four result pages, their selector and the save button.
 */
public abstract class CutoutMenuBindingBase extends ViewDataBinding {
    public final ImageView ivBack;

    public final TextView tvSave;

    public final ViewPager viewPager;

    public final RadioGroup rgCompose;

    protected CutoutMenuBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivBack,
            TextView tvSave,
            ViewPager viewPager,
            RadioGroup rgCompose) {
        // Each argument may be null if mapping found no view for its id; it is stored as given.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.tvSave = tvSave;
        this.viewPager = viewPager;
        this.rgCompose = rgCompose;
    }
}
