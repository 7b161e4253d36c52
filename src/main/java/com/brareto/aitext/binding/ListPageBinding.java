/*
 * Abstract binding for a list page: a title bar with a header button and text above a RecyclerView
 * of items.
 */
package com.brareto.aitext.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListPageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView headerButton;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final RelativeLayout titleLayout;

  /**
   * Subclasses must pass the four views in this order; nothing here sets the RecyclerView's
   * adapter or layout manager, so callers must.
   */
  protected ListPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView headerButton, TextView headerText, RecyclerView itemList,
      RelativeLayout titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerButton = headerButton;
    this.headerText = headerText;
    this.itemList = itemList;
    this.titleLayout = titleLayout;
  }
}
