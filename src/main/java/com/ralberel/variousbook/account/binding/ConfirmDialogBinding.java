/*
 * Holds the views of a two-button dialog layout in public final fields, which the protected
 * constructor fills once from views a subclass has already looked up.
 */
package com.ralberel.variousbook.account.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.noober.background.view.BLTextView;

public abstract class ConfirmDialogBinding extends ViewDataBinding {
  public final BLTextView cancelButton;

  public final BLTextView confirmButton;

  public final TextView headerText;

  public final ImageView closeIcon;

  public final RelativeLayout titleLayout;

  /**
   * ConfirmDialogBindingImpl passes the views by position. If the two BLTextView arguments change
   * order, the cancel and confirm fields swap without a compile error.
   */
  protected ConfirmDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BLTextView cancelButton, BLTextView confirmButton, TextView headerText, ImageView closeIcon,
      RelativeLayout titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.headerText = headerText;
    this.closeIcon = closeIcon;
    this.titleLayout = titleLayout;
  }
}
