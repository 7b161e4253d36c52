/*
 * Binds pay_fragment_gold_coin_pay to typed view fields. The public constructor has mapBindings
 * walk the inflated tree and fill a 26-slot array: slot 0 holds the root and slots 1 to 25 hold
 * the views listed in sViewsWithIds. The private constructor then casts each slot into its field.
 * The layout declares no variables and no observed fields, so the rebind cycle only clears a dirty
 * flag.
 */
package com.brareto.pay.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of pay_fragment_gold_coin_pay: coin list, pay method, gold pay, buy gold and VIP sections.
 */
public class GoldCoinPayBinding extends ViewDataBinding {

  /**
   * No layouts are included, so mapBindings has no included bindings to create.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps each view id to its slot in the bindings array. The slot numbers must match the indexes
   * read in the private constructor, or a field gets the wrong view or a cast fails.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(com.brareto.pay.R.id.btn_close, 1);
    sViewsWithIds.put(com.brareto.pay.R.id.iv_vip_banner, 2);
    sViewsWithIds.put(com.brareto.pay.R.id.tv_rules, 3);
    sViewsWithIds.put(com.brareto.pay.R.id.layout_coin_list, 4);
    sViewsWithIds.put(com.brareto.pay.R.id.rv_coin_list, 5);
    sViewsWithIds.put(com.brareto.pay.R.id.tv_pay_tip, 6);
    sViewsWithIds.put(com.brareto.pay.R.id.btn_buy_now, 7);
    sViewsWithIds.put(com.brareto.pay.R.id.layout_pay_method, 8);
    sViewsWithIds.put(com.brareto.pay.R.id.btn_pay_method_back, 9);
    sViewsWithIds.put(com.brareto.pay.R.id.tv_pay_title, 10);
    sViewsWithIds.put(com.brareto.pay.R.id.tv_pay_price, 11);
    sViewsWithIds.put(com.brareto.pay.R.id.btn_ali_pay, 12);
    sViewsWithIds.put(com.brareto.pay.R.id.btn_wechat_pay, 13);
    sViewsWithIds.put(com.brareto.pay.R.id.cb_agreement, 14);
    sViewsWithIds.put(com.brareto.pay.R.id.tv_user_protocol, 15);
    sViewsWithIds.put(com.brareto.pay.R.id.tv_privacy_protocol, 16);
    sViewsWithIds.put(com.brareto.pay.R.id.btn_pay_now, 17);
    sViewsWithIds.put(com.brareto.pay.R.id.layout_gold_pay, 18);
    sViewsWithIds.put(com.brareto.pay.R.id.tv_gold_pay_need, 19);
    sViewsWithIds.put(com.brareto.pay.R.id.tv_gold_pay_balance, 20);
    sViewsWithIds.put(com.brareto.pay.R.id.layout_buy_gold, 21);
    sViewsWithIds.put(com.brareto.pay.R.id.tv_buy_gold_need, 22);
    sViewsWithIds.put(com.brareto.pay.R.id.tv_buy_gold_balance, 23);
    sViewsWithIds.put(com.brareto.pay.R.id.layout_to_vip, 24);
    sViewsWithIds.put(com.brareto.pay.R.id.tv_open_vip, 25);
  }

  @NonNull
  public final android.widget.ImageView btnClose;

  @NonNull
  public final android.widget.ImageView ivVipBanner;

  @NonNull
  public final android.widget.TextView tvRules;

  @NonNull
  public final android.widget.LinearLayout layoutCoinList;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvCoinList;

  @NonNull
  public final android.widget.TextView tvPayTip;

  /**
   * Typed as a TextView despite its btn name. It is cast from slot 7, so the layout must put a
   * TextView or a subclass there.
   */
  @NonNull
  public final android.widget.TextView btnBuyNow;

  @NonNull
  public final android.widget.LinearLayout layoutPayMethod;

  @NonNull
  public final android.widget.ImageView btnPayMethodBack;

  @NonNull
  public final android.widget.TextView tvPayTitle;

  @NonNull
  public final android.widget.TextView tvPayPrice;

  /**
   * The two pay choices are LinearLayouts, so the whole row is the clickable target; the casts in
   * the private constructor require that type in the layout.
   */
  @NonNull
  public final android.widget.LinearLayout btnAliPay;

  @NonNull
  public final android.widget.LinearLayout btnWechatPay;

  /**
   * Cast from slot 14, so the cb_agreement element must be a CheckBox or a subclass of it.
   */
  @NonNull
  public final android.widget.CheckBox cbAgreement;

  @NonNull
  public final android.widget.TextView tvUserProtocol;

  @NonNull
  public final android.widget.TextView tvPrivacyProtocol;

  @NonNull
  public final android.widget.TextView btnPayNow;

  @NonNull
  public final android.widget.LinearLayout layoutGoldPay;

  @NonNull
  public final android.widget.TextView tvGoldPayNeed;

  @NonNull
  public final android.widget.TextView tvGoldPayBalance;

  @NonNull
  public final android.widget.LinearLayout layoutBuyGold;

  @NonNull
  public final android.widget.TextView tvBuyGoldNeed;

  @NonNull
  public final android.widget.TextView tvBuyGoldBalance;

  @NonNull
  public final android.widget.LinearLayout layoutToVip;

  @NonNull
  public final android.widget.TextView tvOpenVip;

  /**
   * The root view in slot 0, which has no entry in sViewsWithIds; it is kept private and is
   * reached through getRoot().
   */
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  /**
   * Starts with all bits set, so the binding counts as pending until the constructor's
   * invalidateAll; afterwards 0x1 is the only bit used.
   */
  private long mDirtyFlags = -1L;

  public GoldCoinPayBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 26 is the slot count: the root plus the 25 ids mapped in the static block.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
  }

  private GoldCoinPayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.btnClose = (android.widget.ImageView) bindings[1];
    this.ivVipBanner = (android.widget.ImageView) bindings[2];
    this.tvRules = (android.widget.TextView) bindings[3];
    this.layoutCoinList = (android.widget.LinearLayout) bindings[4];
    this.rvCoinList = (androidx.recyclerview.widget.RecyclerView) bindings[5];
    this.tvPayTip = (android.widget.TextView) bindings[6];
    this.btnBuyNow = (android.widget.TextView) bindings[7];
    this.layoutPayMethod = (android.widget.LinearLayout) bindings[8];
    this.btnPayMethodBack = (android.widget.ImageView) bindings[9];
    this.tvPayTitle = (android.widget.TextView) bindings[10];
    this.tvPayPrice = (android.widget.TextView) bindings[11];
    this.btnAliPay = (android.widget.LinearLayout) bindings[12];
    this.btnWechatPay = (android.widget.LinearLayout) bindings[13];
    this.cbAgreement = (android.widget.CheckBox) bindings[14];
    this.tvUserProtocol = (android.widget.TextView) bindings[15];
    this.tvPrivacyProtocol = (android.widget.TextView) bindings[16];
    this.btnPayNow = (android.widget.TextView) bindings[17];
    this.layoutGoldPay = (android.widget.LinearLayout) bindings[18];
    this.tvGoldPayNeed = (android.widget.TextView) bindings[19];
    this.tvGoldPayBalance = (android.widget.TextView) bindings[20];
    this.layoutBuyGold = (android.widget.LinearLayout) bindings[21];
    this.tvBuyGoldNeed = (android.widget.TextView) bindings[22];
    this.tvBuyGoldBalance = (android.widget.TextView) bindings[23];
    this.layoutToVip = (android.widget.LinearLayout) bindings[24];
    this.tvOpenVip = (android.widget.TextView) bindings[25];
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's layout tag after mapping; setRootTag then records this binding on the root
    // view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks everything dirty and schedules the first rebind right away.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Guarded by this object, so hasPendingBindings and executeBindings see a consistent flag
    // value.
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables are declared, so every id is rejected, and false tells the caller that nothing
    // was set.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The constructor passed 0 observed fields, so no field change ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // With nothing to bind, executing only clears the flag; hasPendingBindings then returns
      // false until invalidateAll runs again.
      mDirtyFlags = 0;
    }
  }
}
