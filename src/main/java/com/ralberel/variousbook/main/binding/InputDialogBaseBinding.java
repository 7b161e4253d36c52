/*
 * Holds final references to an input dialog's title, content edit text, and cancel and confirm
 * buttons, which a subclass sets once through the constructor.
 */
package com.ralberel.variousbook.main.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.noober.background.view.BLEditText;
import com.noober.background.view.BLTextView;

public abstract class InputDialogBaseBinding extends ViewDataBinding {
  public final BLEditText contentInput;

  public final BLTextView cancelButton;

  public final BLTextView confirmButton;

  public final TextView titleView;

  protected InputDialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BLEditText contentInput, BLTextView cancelButton, BLTextView confirmButton,
      TextView titleView) {
    // Base initialisation must run before the four views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentInput = contentInput;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.titleView = titleView;
  }
}
