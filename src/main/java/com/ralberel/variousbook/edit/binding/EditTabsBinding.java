/*
 * Holds a screen made of a title bar, a TabLayout and a ViewPager2. The title bar is not a plain
 * view but the binding of an included layout, so the concrete subclass must keep it in step with
 * its own rebind cycle.
 */
package com.ralberel.variousbook.edit.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ralberel.variousbook.common.binding.HeaderBaseBinding;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for a screen with a title bar, tabs and a view pager.
 */
public abstract class EditTabsBinding extends ViewDataBinding {

    @NonNull
    public final TabLayout tabLayout;
    /**
     * A nested binding rather than a view; its own views are reached through this object.
     */
    @NonNull
    public final HeaderBaseBinding titleBar;
    @NonNull
    public final ViewPager2 viewPager;

    protected EditTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TabLayout tabLayout, HeaderBaseBinding titleBar, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.titleBar = titleBar;
        this.viewPager = viewPager;
    }
}
