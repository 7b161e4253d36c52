/*
 * Exposes the single title TextView of a layout, set once by the constructor from the view a
 * subclass supplies.
 */
package com.ralberel.variousbook.edit.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TitleBinding extends ViewDataBinding {

  @NonNull
  public final TextView title;

  protected TitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }
}
