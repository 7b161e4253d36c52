/*
 * Abstract holder of the diamond pay page's views, stored once from constructor arguments in final
 * fields. Unlike the coin page, it has no item list and its price view is priceDiamond.
 */
package com.brareto.pay.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the diamond pay page, set once in the constructor.
 */
public abstract class DiamondPayBaseBinding extends ViewDataBinding {

  public final android.widget.LinearLayout llOpenVip;

  public final android.widget.Button pay;

  public final android.widget.TextView priceDiamond;

  public final android.widget.TextView remainDiamond;

  public final android.widget.TextView ruleDescription;

  public final android.widget.TextView tvOpenVip;

  public final android.widget.TextView tvOpenVipDesc;

  /**
   * Subclasses pass each view found in the inflated layout. The fields are never reassigned, so
   * they stay the same for the binding's whole lifetime.
   */
  protected DiamondPayBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout llOpenVip,
      android.widget.Button pay,
      android.widget.TextView priceDiamond,
      android.widget.TextView remainDiamond,
      android.widget.TextView ruleDescription,
      android.widget.TextView tvOpenVip,
      android.widget.TextView tvOpenVipDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llOpenVip = llOpenVip;
    this.pay = pay;
    this.priceDiamond = priceDiamond;
    this.remainDiamond = remainDiamond;
    this.ruleDescription = ruleDescription;
    this.tvOpenVip = tvOpenVip;
    this.tvOpenVipDesc = tvOpenVipDesc;
  }
}
