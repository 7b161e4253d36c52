/*
 * Abstract holder for the online music page's XTabLayout and ScrollableViewPager. Its static
 * inflate methods inflate the online-music-select layout and cast the result to this type.
 * OnlineMusicPagerBinding supplies the two views through the constructor.
 */
package com.brareto.simple_music_selector.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.androidkun.xtablayout.XTabLayout;
import com.brareto.simple_music_selector.R;
import com.brareto.ui.widget.ScrollableViewPager;

public abstract class OnlineMusicPagerBaseBinding extends ViewDataBinding {
  public final XTabLayout tabLayout;

  public final ScrollableViewPager viewPager;

  protected OnlineMusicPagerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      XTabLayout tabLayout, ScrollableViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static OnlineMusicPagerBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, which stays null unless one is registered.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OnlineMusicPagerBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with a null parent and attach false, so the caller must add the returned
    // root view to a container. The cast throws if the layout's binding is not of this type.
    return (OnlineMusicPagerBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.music_selector_frag_online_music_select, null, false, component);
  }

}
