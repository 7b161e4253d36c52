/*
 * Declares the views of an item built around a RoundRectView. It has an icon on each side, a Space
 * spacer and a description TextView. A concrete subclass finds the views and passes them in, and
 * the constructor stores each in a final field.
 */
package com.ralberel.variousbook.edit.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.github.florent37.shapeofview.shapes.RoundRectView;

public abstract class ShapeItemBinding extends ViewDataBinding {

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final RoundRectView roundRect;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView tvDesc;

  /**
   * Arguments are stored in the fields of the same name, left icon first and description last, so
   * a subclass must pass them in this order.
   */
  protected ShapeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leftIcon, ImageView rightIcon, RoundRectView roundRect, Space spacer,
      TextView tvDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.roundRect = roundRect;
    this.spacer = spacer;
    this.tvDesc = tvDesc;
  }
}
