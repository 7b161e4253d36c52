/*
 * Declares the abstract binding holder for a header bar: six views fixed at construction, plus a
 * nullable TitleBarInfo view model that a subclass sets through setViewModel and reads when
 * binding. The model field is the only mutable state; every view is a public final field.
 */
package com.ralberel.variousbook.common.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralberel.variousbook.common.ui.TitleBarInfo;

public abstract class HeaderBaseBinding extends ViewDataBinding {
  /**
   * Protected so the subclass can read it during binding; null is allowed.
   */
  @Nullable
  protected TitleBarInfo viewModel;

  @NonNull
  public final ImageView leftImageView;

  @NonNull
  public final Button leftButton;

  @NonNull
  public final ImageView rightImageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final View headerView;

  /**
   * Views arrive as left image, left button, right image, title text, root RelativeLayout and
   * header view.
   */
  protected HeaderBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leftImageView, Button leftButton, ImageView rightImageView, TextView titleText,
      RelativeLayout rootLayout, View headerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftImageView = leftImageView;
    this.leftButton = leftButton;
    this.rightImageView = rightImageView;
    this.titleText = titleText;
    this.rootLayout = rootLayout;
    this.headerView = headerView;
  }

  public abstract void setViewModel(@Nullable TitleBarInfo viewModel);
}
