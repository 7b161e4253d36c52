/*
 * Exposes closeView, a TabLayout and a ViewPager as final fields, filled once by a subclass such
 * as TabPagerBindingImpl3. The pager's adapter and its link to the tabs are set by the screen, not
 * here.
 */
package com.brareto.animation_video.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding: the views of its layout that the screen reads, as fields.
 */
public abstract class TabPagerBinding2 extends ViewDataBinding {

    @NonNull
    public final android.view.View closeView;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    protected TabPagerBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View closeView
        , com.google.android.material.tabs.TabLayout tabLayout
        , androidx.viewpager.widget.ViewPager viewPager
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeView = closeView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
