/*
 * Holds a CustomViewPager and an XTabLayout as public final fields. A concrete layout binding sets
 * them once through the protected constructor, so callers reach both views without view lookups.
 */
package com.brareto.rich_text_editor.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.androidkun.xtablayout.XTabLayout;
import com.brareto.rich_text_editor.widget.CustomViewPager;

public abstract class TabPagerBinding extends ViewDataBinding {
  public final CustomViewPager viewPager;

  public final XTabLayout tabLayout;

  protected TabPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomViewPager viewPager, XTabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
  }
}
