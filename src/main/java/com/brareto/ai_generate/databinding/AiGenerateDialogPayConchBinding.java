/*
 * Holds typed references to the four views of ai_generate_dialog_pay_conch, which the Impl
 * subclass finds and passes into the constructor in a fixed order.
 */
package com.brareto.ai_generate.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of ai_generate_dialog_pay_conch, set once at construction and never null.
 */
public abstract class AiGenerateDialogPayConchBinding extends ViewDataBinding {
  @NonNull
  public final Button commit;

  @NonNull
  public final TextView needPay;

  @NonNull
  public final TextView priceDescription;

  @NonNull
  public final TextView remain;

  /**
   * Alphabetical by id, matching the Impl's casts of bindings[1] to bindings[4]. The three
   * TextViews needPay, priceDescription and remain can be swapped without a compile error.
   */
  protected AiGenerateDialogPayConchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button commit, TextView needPay, TextView priceDescription, TextView remain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commit = commit;
    this.needPay = needPay;
    this.priceDescription = priceDescription;
    this.remain = remain;
  }
}
