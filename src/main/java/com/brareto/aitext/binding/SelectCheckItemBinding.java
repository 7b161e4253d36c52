/*
 * Base for one drop-down option row. It exposes the option text and its divider, and the subclass
 * writes mItem into the text.
 */
package com.brareto.aitext.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * One option of a drop-down row, with the divider under it.
 */
public abstract class SelectCheckItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView itemText;

  @NonNull
  public final View line;

  /**
   * Set only through setItem. It is null until then, which shows as empty text.
   */
  protected String mItem;

  protected SelectCheckItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView itemText, View line) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemText = itemText;
    this.line = line;
  }

  public abstract void setItem(@Nullable String item);

  @Nullable
  public String getItem() {
    return mItem;
  }
}
