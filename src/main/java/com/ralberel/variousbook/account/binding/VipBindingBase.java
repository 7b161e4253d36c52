/*
 * Abstract data-binding base for the VIP screen. It holds eleven of the layout's views as public
 * final fields and the bound VipViewModel. The views are set once by the subclass constructor from
 * the mapped view array, and the model is assigned through the subclass's setViewModel.
 */
package com.ralberel.variousbook.account.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralberel.variousbook.account.vm.VipViewModel;
import com.noober.background.view.BLImageView;
import com.noober.background.view.BLTextView;

public abstract class VipBindingBase extends ViewDataBinding {

  public final CheckBox cbAlreadyReading;

  public final ConstraintLayout clAliPay;

  public final ConstraintLayout clPay;

  public final ConstraintLayout clWeChatPay;

  public final BLImageView ivClose;

  public final LinearLayout llAttention;

  public final RecyclerView rvFunc;

  public final RecyclerView rvVip;

  public final TextView tvAttention;

  public final BLTextView tvAgreement;

  public final View vStatusBar;

  /**
   * Read once per pass by the subclass's executeBindings; null is allowed and binds every value as
   * null.
   */
  protected VipViewModel viewModel;

  /**
   * Parameter order must match the casts in the subclass's super call, which passes views by array
   * slot rather than in layout order.
   */
  protected VipBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbAlreadyReading, ConstraintLayout clAliPay, ConstraintLayout clPay,
      ConstraintLayout clWeChatPay, BLImageView ivClose, LinearLayout llAttention,
      RecyclerView rvFunc, RecyclerView rvVip, TextView tvAttention, BLTextView tvAgreement,
      View vStatusBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbAlreadyReading = cbAlreadyReading;
    this.clAliPay = clAliPay;
    this.clPay = clPay;
    this.clWeChatPay = clWeChatPay;
    this.ivClose = ivClose;
    this.llAttention = llAttention;
    this.rvFunc = rvFunc;
    this.rvVip = rvVip;
    this.tvAttention = tvAttention;
    this.tvAgreement = tvAgreement;
    this.vStatusBar = vStatusBar;
  }

  /**
   * The implementation stores the model, marks it dirty and requests a rebind; setVariable routes
   * BR.viewModel here.
   */
  public abstract void setViewModel(VipViewModel viewModel);
}
