/*
 * Holds the search screen's views (the BLEditText input, back and search icons, the content
 * FrameLayout and the tvSearch BLTextView) as public final fields assigned once in the protected
 * constructor. It declares no variables, so subclasses supply only the view lookup and the binding
 * lifecycle.
 */
package com.ralberel.variousbook.main.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.databinding.ViewDataBinding;
import com.noober.background.view.BLEditText;
import com.noober.background.view.BLTextView;

/**
 * Views of the material search screen (main_ms_act_search).
 */
public abstract class BaseSearchBinding extends ViewDataBinding {
  public final BLEditText etSearch;

  public final ImageView ivBack;

  public final ImageView ivSearch;

  public final FrameLayout layoutContent;

  public final BLTextView tvSearch;

  protected BaseSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BLEditText etSearch, ImageView ivBack, ImageView ivSearch, FrameLayout layoutContent, BLTextView tvSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.ivSearch = ivSearch;
    this.layoutContent = layoutContent;
    this.tvSearch = tvSearch;
  }
}
