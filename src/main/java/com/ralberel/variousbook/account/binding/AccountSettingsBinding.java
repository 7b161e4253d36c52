/*
 * Holds direct references to the views of one account-settings screen layout. A subclass looks the
 * views up and passes them to the protected constructor. The constructor stores each view in a
 * public final field, so callers reach the views without searching the hierarchy.
 */
package com.ralberel.variousbook.account.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class AccountSettingsBinding extends ViewDataBinding {
  public final ConstraintLayout deleteLayout;

  public final ConstraintLayout personLayout;

  public final ConstraintLayout ppLayout;

  public final ConstraintLayout protectLayout;

  public final ConstraintLayout thirdLayout;

  public final ConstraintLayout updateLayout;

  public final ConstraintLayout userLayout;

  public final ImageView backIcon;

  public final ConstraintLayout titleLayout;

  public final TextView titleText;

  /**
   * The first three arguments go straight to ViewDataBinding. The view arguments must stay in this
   * order because AccountSettingsBindingImpl passes them by position, and swapping two
   * ConstraintLayouts would still compile.
   */
  protected AccountSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout deleteLayout, ConstraintLayout personLayout, ConstraintLayout ppLayout,
      ConstraintLayout protectLayout, ConstraintLayout thirdLayout, ConstraintLayout updateLayout,
      ConstraintLayout userLayout, ImageView backIcon, ConstraintLayout titleLayout,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteLayout = deleteLayout;
    this.personLayout = personLayout;
    this.ppLayout = ppLayout;
    this.protectLayout = protectLayout;
    this.thirdLayout = thirdLayout;
    this.updateLayout = updateLayout;
    this.userLayout = userLayout;
    this.backIcon = backIcon;
    this.titleLayout = titleLayout;
    this.titleText = titleText;
  }
}
