/*
 * Declares the abstract binding holder for a dialog with title, description, agree and disagree
 * text views. A subclass constructor passes each view in, and each is stored as a public final
 * field.
 */
package com.ralberel.variousbook.common.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AgreeDialogBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView agreeText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView disagreeText;

  @NonNull
  public final TextView titleText;

  /**
   * Views arrive in the order agree, desc, disagree, title. _localFieldCount tells ViewDataBinding
   * how many observable slots to track.
   */
  protected AgreeDialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView agreeText, TextView descText, TextView disagreeText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeText = agreeText;
    this.descText = descText;
    this.disagreeText = disagreeText;
    this.titleText = titleText;
  }
}
