/*
 * Holds final references to the close icon, XTabLayout and ViewPager of the selection page, passed
 * in once by TabPagerBinding. Linking the tabs to the pager is not done here.
 */
package com.brareto.simple_music_selector.binding;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.androidkun.xtablayout.XTabLayout;

/**
 * Views of the music selection page: close, tabs and pages.
 */
public abstract class TabPagerBaseBinding extends ViewDataBinding {
  public final ImageView close;

  public final XTabLayout tabLayout;

  public final ViewPager viewPager;

  /**
   * All three parameters differ in type, so the compiler rejects a misordered call.
   */
  protected TabPagerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView close,
      XTabLayout tabLayout,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }
}
