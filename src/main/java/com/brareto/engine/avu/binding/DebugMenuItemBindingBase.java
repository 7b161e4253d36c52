/*
 * Holds one debug menu row's five TextViews, filled once from DebugMenuItemBindingImpl's bindings
 * array; ivNext is a TextView as well, so the row's next marker is text.
 */
package com.brareto.engine.avu.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of avu_engine_debug_menu_item_layout, set once at construction and never null.
 */
public abstract class DebugMenuItemBindingBase extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView content;

  @NonNull
  public final android.widget.TextView count;

  @NonNull
  public final android.widget.TextView ivNext;

  @NonNull
  public final android.widget.TextView subTitle;

  @NonNull
  public final android.widget.TextView title;

  /**
   * Parameters follow alphabetical id order, matching slots 1 to 5 of the Impl's array.
   */
  protected DebugMenuItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView content,
      android.widget.TextView count,
      android.widget.TextView ivNext,
      android.widget.TextView subTitle,
      android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.count = count;
    this.ivNext = ivNext;
    this.subTitle = subTitle;
    this.title = title;
  }
}
