/*
 * Abstract holder for a tab layout and a plain ViewPager. Its static inflate methods inflate the
 * second online-music-select layout, and OnlineMusicTabsBinding fills the two fields.
 */
package com.brareto.simple_music_selector.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.brareto.simple_music_selector.R;

public abstract class OnlineMusicTabsBaseBinding extends ViewDataBinding {
  public final XTabLayout tabLayout;

  public final ViewPager viewPager;

  protected OnlineMusicTabsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      XTabLayout tabLayout, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static OnlineMusicTabsBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the default component, null unless one has been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OnlineMusicTabsBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The same detached inflate as OnlineMusicPagerBaseBinding, but for
    // music_selector_frag_online_music_select2 and cast to this type, so that layout's binding
    // must extend this class.
    return (OnlineMusicTabsBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.music_selector_frag_online_music_select2, null, false, component);
  }

}
