/*
 * Abstract binding type that exposes the ViewPager, icon ImageView and XTabLayout of a tabbed page
 * as public final fields, set once by the subclass constructor from the views that mapBindings
 * found.
 */
package com.brareto.speech.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TabPagerBinding extends ViewDataBinding {

    protected TabPagerBinding(Object _bindingComponent, View _root, int _localFieldCount
            ,androidx.viewpager.widget.ViewPager viewPager
            ,android.widget.ImageView iconImage
            ,com.androidkun.xtablayout.XTabLayout tabLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPager = viewPager;
        this.iconImage = iconImage;
        this.tabLayout = tabLayout;
    }

    // views
    public final androidx.viewpager.widget.ViewPager viewPager;
    public final android.widget.ImageView iconImage;
    public final com.androidkun.xtablayout.XTabLayout tabLayout;

}
