/*
 * Exposes a dialog's close view, TabLayout and ViewPager as final fields, set once by a subclass.
 * Wiring the tabs to the pager, and giving the pager an adapter, are left to the screen that uses
 * the binding.
 */
package com.brareto.animation_video.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding: the views of its layout that the screen reads, as fields.
 */
public abstract class StickerDialogBinding extends ViewDataBinding {

    @NonNull
    public final android.view.View close;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    protected StickerDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View close
        , com.google.android.material.tabs.TabLayout tabLayout
        , androidx.viewpager.widget.ViewPager viewPager
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.close = close;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
