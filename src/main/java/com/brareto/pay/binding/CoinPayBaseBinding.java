/*
 * Abstract holder of the coin pay page's views. A subclass passes the views it found to the
 * constructor, which stores them in final fields that callers read directly.
 */
package com.brareto.pay.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the coin pay page, set once in the constructor.
 */
public abstract class CoinPayBaseBinding extends ViewDataBinding {

  /**
   * The item list. The remaining fields are the VIP row, the pay button and the text views for
   * price, balance, rules and VIP text.
   */
  public final androidx.recyclerview.widget.RecyclerView list;

  public final android.widget.LinearLayout llOpenVip;

  public final android.widget.Button pay;

  public final android.widget.TextView price;

  public final android.widget.TextView remainDiamond;

  public final android.widget.TextView ruleDescription;

  public final android.widget.TextView tvOpenVip;

  public final android.widget.TextView tvOpenVipDesc;

  protected CoinPayBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView list,
      android.widget.LinearLayout llOpenVip,
      android.widget.Button pay,
      android.widget.TextView price,
      android.widget.TextView remainDiamond,
      android.widget.TextView ruleDescription,
      android.widget.TextView tvOpenVip,
      android.widget.TextView tvOpenVipDesc) {
    // _localFieldCount goes to ViewDataBinding, which sizes its tracking of observed fields by it.
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.llOpenVip = llOpenVip;
    this.pay = pay;
    this.price = price;
    this.remainDiamond = remainDiamond;
    this.ruleDescription = ruleDescription;
    this.tvOpenVip = tvOpenVip;
    this.tvOpenVipDesc = tvOpenVipDesc;
  }
}
