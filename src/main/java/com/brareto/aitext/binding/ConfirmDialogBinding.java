/*
 * Abstract binding for a confirmation dialog, exposing its title text and confirm button as
 * fields.
 */
package com.brareto.aitext.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.noober.background.view.BLTextView;

public abstract class ConfirmDialogBinding extends ViewDataBinding {
  @NonNull
  public final BLTextView confirmButton;

  @NonNull
  public final TextView titleText;

  /**
   * Title and confirm views arrive as arguments, so the subclass must pass them in this order.
   */
  protected ConfirmDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BLTextView confirmButton, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.titleText = titleText;
  }
}
