/*
 * Holds a tab-and-pager layout's success image, TabLayout and ScrollableViewPager as final fields,
 * set once through the protected constructor by a subclass that has located them.
 */
package com.brareto.animation_video.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TabPagerBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView ivSuccess;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;

    @NonNull
    public final com.brareto.ui.widget.ScrollableViewPager viewPager;

    protected TabPagerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivSuccess
        , com.google.android.material.tabs.TabLayout tabLayout
        , com.brareto.ui.widget.ScrollableViewPager viewPager
        ) {
        // Base setup with the root and observed-field count must come before the field
        // assignments.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivSuccess = ivSuccess;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
