/*
 * Abstract data-binding base that holds the result screen's icon and three text views as public
 * final fields, set once by the subclass constructor from the mapped view array.
 */
package com.ralberel.variousbook.account.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.noober.background.view.BLTextView;

public abstract class PayResultBindingBase extends ViewDataBinding {

  public final ImageView ivIcon;

  public final BLTextView tvKnow;

  public final TextView tvPayDesc;

  public final TextView tvPaySuccess;

  /**
   * Parameter order must match the casts in the subclass's super call: icon, the BLTextView, then
   * the two plain text views.
   */
  protected PayResultBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, BLTextView tvKnow, TextView tvPayDesc, TextView tvPaySuccess) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvKnow = tvKnow;
    this.tvPayDesc = tvPayDesc;
    this.tvPaySuccess = tvPaySuccess;
  }
}
