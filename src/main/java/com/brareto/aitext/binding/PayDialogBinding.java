/*
 * Abstract binding for a payment dialog with a commit button and the remain and needPay text
 * views.
 */
package com.brareto.aitext.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PayDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button commit;

  @NonNull
  public final TextView needPay;

  @NonNull
  public final TextView remain;

  /**
   * Subclasses pass commit, needPay and remain in this order.
   */
  protected PayDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button commit, TextView needPay, TextView remain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commit = commit;
    this.needPay = needPay;
    this.remain = remain;
  }
}
