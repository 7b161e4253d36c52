/*
 * Declares the views of a layout as public final fields, so callers reach them directly: a top
 * LinearLayout, a back ImageView, an XTabLayout, two TextViews and a ViewPager. A subclass finds
 * each view and passes it in, and the constructor only stores them.
 */
package com.brareto.scribe_image_selector.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;

/**
 * 图片数据的dataBinding
 */
public abstract class PicSelectBinding extends ViewDataBinding {
  public final LinearLayout flMenuTop;
  public final ImageView ivBack;
  public final XTabLayout tabLayout;
  public final TextView tvLocalPic;
  public final TextView tvPicSearch;
  public final ViewPager viewPager;

  protected PicSelectBinding(Object params, View view, int localFieldCount,
      LinearLayout flMenuTop,
      ImageView ivBack,
      XTabLayout tabLayout,
      TextView tvLocalPic,
      TextView tvPicSearch,
      ViewPager viewPager
  ) {
    // The base ViewDataBinding is set up before any field is assigned; localFieldCount is the
    // number of observable fields it tracks.
    super(params, view, localFieldCount);
    this.flMenuTop = flMenuTop;
    this.ivBack = ivBack;
    this.tabLayout = tabLayout;
    this.tvLocalPic = tvLocalPic;
    this.tvPicSearch = tvPicSearch;
    this.viewPager = viewPager;
  }
}
