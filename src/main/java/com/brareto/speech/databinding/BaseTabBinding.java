/*
 * Holds final references to a cancel text, an XTabLayout and a ViewPager, which a subclass passes
 * in through the protected constructor. Because the fields are final, each binding keeps the same
 * three views for its lifetime.
 */
package com.brareto.speech.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;

public abstract class BaseTabBinding extends ViewDataBinding {

    public final TextView cancelText;

    public final XTabLayout tabLayout;

    public final ViewPager viewPager;


    protected BaseTabBinding(Object _bindingComponent, View _uiContainer, int _localFieldCount
                             , TextView cancelText
                             , XTabLayout tabLayout
                             , ViewPager viewPager
    ) {
        super(_bindingComponent, _uiContainer, _localFieldCount);
        this.cancelText = cancelText;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

}
