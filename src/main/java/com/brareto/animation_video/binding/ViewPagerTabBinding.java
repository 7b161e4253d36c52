/*
 * Abstract view holder with four final fields, back, tabLayout, videoExtra and viewPager, which a
 * concrete subclass sets once through the protected constructor. It has no inflate helpers, so
 * instances come only from a subclass constructor.
 */
package com.brareto.animation_video.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding: the views of its layout that the screen reads, as fields.
 */
public abstract class ViewPagerTabBinding extends ViewDataBinding {

    @NonNull
    public final android.view.View back;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;
    @NonNull
    public final android.view.View videoExtra;
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    /**
     * A subclass must pass the views in this parameter order; they are stored without checks.
     */
    protected ViewPagerTabBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View back
        , com.google.android.material.tabs.TabLayout tabLayout
        , android.view.View videoExtra
        , androidx.viewpager.widget.ViewPager viewPager
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.tabLayout = tabLayout;
        this.videoExtra = videoExtra;
        this.viewPager = viewPager;
    }
}
