/*
 * Gives screen code typed access to the views of the pay dialog and holds its PaymentViewModel.
 * The class is abstract: a subclass locates the views and passes them to the constructor in
 * declared order. The subclass also implements setViewModel, which must store its argument in
 * mViewModel for getViewModel to return it.
 */
package com.ralberel.variousbook.pay.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ralberel.variousbook.pay.vm.PaymentViewModel;

/**
 * The pay dialog (pay_dialog_payment): the two pay methods, the pay button and the two agreement
 * links.
 */
public abstract class PaymentDialogBinding extends ViewDataBinding {
  public final TextView btnPay;

  public final ConstraintLayout clAliPay;

  public final ConstraintLayout clWeChatPay;

  public final ImageView ivClose;

  public final TextView tvPrivacyAgreement;

  public final TextView tvTermsOfUse;

  /**
   * Null until setViewModel runs; getViewModel returns whatever was last set.
   */
  protected PaymentViewModel mViewModel;

  protected PaymentDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnPay, ConstraintLayout clAliPay, ConstraintLayout clWeChatPay, ImageView ivClose,
      TextView tvPrivacyAgreement, TextView tvTermsOfUse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPay = btnPay;
    this.clAliPay = clAliPay;
    this.clWeChatPay = clWeChatPay;
    this.ivClose = ivClose;
    this.tvPrivacyAgreement = tvPrivacyAgreement;
    this.tvTermsOfUse = tvTermsOfUse;
  }

  public abstract void setViewModel(PaymentViewModel viewModel);

  public PaymentViewModel getViewModel() {
    return mViewModel;
  }
}
