/*
 * Declares the abstract binding holder for a row-style layout with two divider views and four text
 * views (title, description, ok and end), all stored as public final fields taken from the
 * subclass constructor.
 */
package com.ralberel.variousbook.common.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemBaseBinding extends ViewDataBinding {
  @NonNull
  public final View lineView;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView endText;

  @NonNull
  public final TextView okText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View verticalLineView;

  /**
   * Arguments come in the order line, desc, end, ok, title, vertical line; a subclass must pass
   * the views in exactly this order.
   */
  protected ListItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View lineView, TextView descText, TextView endText, TextView okText, TextView titleText,
      View verticalLineView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lineView = lineView;
    this.descText = descText;
    this.endText = endText;
    this.okText = okText;
    this.titleText = titleText;
    this.verticalLineView = verticalLineView;
  }
}
