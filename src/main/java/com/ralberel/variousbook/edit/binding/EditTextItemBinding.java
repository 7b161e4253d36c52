/*
 * Declares the views of an item made of an icon, a BLTextView background and two text lines, a
 * title and a subtitle. A concrete subclass looks up the views and passes them to the constructor,
 * which stores them in final fields.
 */
package com.ralberel.variousbook.edit.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.noober.background.view.BLTextView;

public abstract class EditTextItemBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final BLTextView textBackground;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Each view argument is stored in the field of the same name, so a subclass must pass them in
   * this order.
   */
  protected EditTextItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, BLTextView textBackground, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.textBackground = textBackground;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
