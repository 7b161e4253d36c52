package com.brareto.simple_music_selector.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for three TextViews, cancel, delete and rename, assigned once by a subclass
 * constructor such as RenameDeleteDialogBinding and readable as public final fields.
 */
public abstract class TextActionBaseBinding extends ViewDataBinding {
  public final TextView cancelText;

  public final TextView deleteText;

  public final TextView renameText;

  protected TextActionBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelText, TextView deleteText, TextView renameText) {
    // Parameter order is cancel, delete, rename, and subclasses must pass their views in that
    // order.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelText = cancelText;
    this.deleteText = deleteText;
    this.renameText = renameText;
  }
}
