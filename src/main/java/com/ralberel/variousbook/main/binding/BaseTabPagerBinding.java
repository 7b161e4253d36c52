/*
 * Holds two TabLayouts, a ViewPager2 and the back and search icons as public final fields set in
 * the protected constructor. The binding component, root and local field count pass straight to
 * ViewDataBinding. No variables are declared, and nothing here links the tabs to the pager.
 */
package com.ralberel.variousbook.main.binding;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

/**
 * Views of the material square (main_ms_act_enter).
 */
public abstract class BaseTabPagerBinding extends ViewDataBinding {
  public final ImageView ivBack;

  public final ImageView ivSearch;

  public final TabLayout tabSubLayout;

  public final TabLayout tabTagLayout;

  public final ViewPager2 viewPager;

  protected BaseTabPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivSearch, TabLayout tabSubLayout, TabLayout tabTagLayout, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivSearch = ivSearch;
    this.tabSubLayout = tabSubLayout;
    this.tabTagLayout = tabTagLayout;
    this.viewPager = viewPager;
  }
}
