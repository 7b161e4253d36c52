/*
 * Holds a close image, an XTabLayout and a StopScrollViewPager as public final fields shared by
 * tabbed layouts. The constructor forwards to ViewDataBinding and stores them.
 */
package com.brareto.animation_video.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.androidkun.xtablayout.XTabLayout;
import com.brareto.animation_video.widget.StopScrollViewPager;

public abstract class AnimVideoTabsBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView close;
    @NonNull
    public final XTabLayout tabLayout;
    @NonNull
    public final StopScrollViewPager viewPager;

    /**
     * Views are stored in the order close, tabLayout, viewPager.
     */
    protected AnimVideoTabsBindingBase(@Nullable final Object bindingComponent, @NonNull final View root, final int localFieldCount, final ImageView close, final XTabLayout tabLayout, final StopScrollViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.close = close;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
