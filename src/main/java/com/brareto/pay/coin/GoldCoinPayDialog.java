/*
 * Asks the user to pay gold coins for an item, or to top up coins first when the balance is too
 * low. On view creation it reads the arguments and fetches the balance. It then shows either the
 * coin-pay panel or the buy-coin panel, which loads coin packages into a grid. Picking a package
 * opens a payment-method panel, where a WeChat or Alipay order is created and handed to
 * PayManager. The fields type, itemId and payCoinCount drive every label, rule text and stats
 * event. The visibility of layoutPayMethod feeds isMembershipOnly, which decides how close and
 * back behave.
 */
package com.brareto.pay.coin;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brareto.data_center.bean.UserDataInterface;
import com.brareto.data_center.engine.ProxyFactory;
import com.brareto.network.Http;
import com.brareto.network.exception.NetworkException;
import com.brareto.network.template.result.MainBaseResult;
import com.brareto.network.template.result.MainListSubscriber;
import com.brareto.network.template.result.MainObjSubscriber;
import com.brareto.network.template.result.MainRawSubscriber;
import com.brareto.pay.PayManager;
import com.brareto.pay.R;
import com.brareto.pay.binding.GoldCoinPayBinding;
import com.brareto.pay.checkout.PaymentCallback;
import com.brareto.pay.checkout.PaymentFactory;
import com.brareto.pay.model.ResponseCoinItemBean;
import com.brareto.pay.model.ResponseCreateOrder;
import com.brareto.pay.model.ResponseCurrency;
import com.brareto.pay.net.PayInterface;
import com.brareto.stats.Stats;
import com.brareto.stats.abs.AEVideoStats;
import com.brareto.stats.abs.VideoToolStats;
import com.brareto.stats.abs.VipStats;
import com.brareto.stats.abs.VirtualCurrencyStats;
import com.brareto.ui.dialog.CommonSingleDialog;
import com.brareto.ui.dialog.LayoutBindingDialogFragment;
import com.brareto.ui.dialog.LoadingDialogHolder;
import com.brareto.utils_standard.util.PrefsStore;
import com.brareto.utils_standard.util.ToastUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Dialog fragment bound to pay_fragment_gold_coin_pay. Its lifecycle entry is onViewCreated, which
 * must run before any click handler, since those handlers use loadingHolder and the restored
 * argument fields.
 */
public class GoldCoinPayDialog extends LayoutBindingDialogFragment<GoldCoinPayBinding> {

    /**
     * Packs the arguments under the keys that restoreArguments reads back; buyCoinCount is stored
     * under "payCoinCount". needShowToVip is a boxed Boolean passed to putBoolean, so it is
     * unboxed here and must not be null.
     */
    public static GoldCoinPayDialog newInstance(boolean supportAd, int type, int buyCoinCount,
                                                String itemId,String materialId,
                                                Boolean needShowToVip,
                                                CoinPayListener payCallback) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("supportAd", supportAd);
        bundle.putInt("type", type);
        bundle.putInt("payCoinCount", buyCoinCount);
        bundle.putString("itemId", itemId);
        bundle.putString("materialId", materialId);
        // 弹窗操作中是否需要跳转会员页,默认是需要
        bundle.putBoolean("needShowToVip", needShowToVip);

        GoldCoinPayDialog dialog = new GoldCoinPayDialog();
        dialog.setArguments(bundle);
        // The listener is set on the instance directly rather than through the bundle; payGoldCoin
        // calls it on success or failure only when it is non-null.
        dialog.payCallback = payCallback;
        return dialog;
    }

    private boolean supportAd;
    private int type;
    private int payCoinCount;
    private String itemId;
    private String materialId;
    /**
     * Created in onViewCreated; payGoldCoin and createChargeOrder show it as non-cancelable and
     * hide it in onComplete.
     */
    private LoadingDialogHolder loadingHolder;
    private CoinPayListener payCallback;
    /**
     * Stays null until setupProductList runs, which happens only when the fetched balance is below
     * payCoinCount. The handlers that read it are reached from the buy-coin panel that this path
     * makes visible.
     */
    private CoinAdapter coinAdapter;
    /**
     * Overwritten by restoreArguments, which also defaults to true when the key is absent.
     */
    private Boolean needShowToVip = true;
    private boolean vipOnly = false;

    @Override
    public int getLayoutId() {
        return R.layout.pay_fragment_gold_coin_pay;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments there is no type or item to charge for, so the dialog closes before
        // touching the views.
        Bundle bundle = getArguments();
        if (bundle == null) {
            this.dismiss();
            return;
        }
        if (getContext() == null) {
            dismissAllowingStateLoss();
            return;
        }
        // Built and arguments restored before initView and bindListeners, because both the network
        // calls and the click handlers read these fields.
        loadingHolder = new LoadingDialogHolder(getContext(), this);
        restoreArguments(bundle);
        Dialog dialog = getDialog();
        // Routes every key event through onBackKey; a true return consumes the event, and false
        // leaves the dialog's default back handling in place.
        if (dialog != null) dialog.setOnKeyListener((d, keyCode, event) -> {
            return onBackKey(d, keyCode, event);
        });
        initView();
        bindListeners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches the startActivityForResult call in openVip. A successful return
        // from the membership page closes this dialog, because the purchase is no longer needed.
        if (requestCode == 1&&resultCode==Activity.RESULT_OK){
            dismissAllowingStateLoss();
        }

    }

    /**
     * Must run after super.onViewCreated has set binding, since it also toggles layoutToVip from
     * needShowToVip.
     */
    private void restoreArguments(Bundle bundle) {
        supportAd = bundle.getBoolean("supportAd");
        type = bundle.getInt("type");
        payCoinCount = bundle.getInt("payCoinCount");
        itemId = bundle.getString("itemId");
        materialId = bundle.getString("materialId");
        needShowToVip = bundle.getBoolean("needShowToVip", true);
        if (needShowToVip){
            binding.layoutToVip.setVisibility(View.VISIBLE);
        }else{
            binding.layoutToVip.setVisibility(View.GONE);
        }
    }

    /**
     * Wires each button to its handler. Both protocol links open the same route and differ only in
     * protocolType, 1 or 3.
     */
    private void bindListeners() {
        binding.tvRules.setOnClickListener(this::showRules);
        binding.btnPayNow.setOnClickListener(this::onPayNowClick);
        binding.btnBuyNow.setOnClickListener(this::onProductSelected);
        binding.tvOpenVip.setOnClickListener(this::openVip);
        binding.btnPayMethodBack.setOnClickListener(this::showProductList);
        binding.btnWechatPay.setOnClickListener(this::onWechatPayClick);
        binding.btnAliPay.setOnClickListener(this::onAliPayClick);
        binding.tvUserProtocol.setOnClickListener(view -> {
            ARouter.getInstance().build("/about/protocol")
                    .withInt("protocolType", 1)
                    .navigation();
        });

        binding.tvPrivacyProtocol.setOnClickListener(view -> {
            ARouter.getInstance().build("/about/protocol")
                    .withInt("protocolType", 3)
                    .navigation();
        });
        binding.btnClose.setOnClickListener(this::onCloseClick);
    }

    /**
     * Also called again from createChargeOrder after a successful top-up, so the balance is
     * re-fetched and the panel choice is redone.
     */
    private void initView() {
        // Read before layoutPayMethod is hidden below, so it sees that panel's visibility from
        // before this call.
        if (isMembershipOnly()) {
            binding.btnClose.setVisibility(View.VISIBLE);
        }
        binding.layoutPayMethod.setVisibility(View.GONE);
        // The balance arrives asynchronously, while the need labels below are set at once. Because
        // of that, the panel choice lands after the static texts.
        Http.create(PayInterface.class, getLifecycle())
                .getCurrency()
                .subscribe(new MainObjSubscriber<ResponseCurrency>() {
                    @Override
                    protected void onResult(ResponseCurrency responseCurrency) {
                        binding.tvGoldPayBalance.setText(String.format(Locale.getDefault(), "%d金币", responseCurrency.getGoldCoin()));
                        binding.tvBuyGoldBalance.setText(String.format(Locale.getDefault(), "%d金币", responseCurrency.getGoldCoin()));
                        // Equal balance is enough. For example, balance 50 with payCoinCount 50
                        // shows the coin-pay panel, while balance 30 shows the buy-coin panel and
                        // loads packages.
                        if (responseCurrency.getGoldCoin() >= payCoinCount) {
                            binding.layoutGoldPay.setVisibility(View.VISIBLE);
                            binding.layoutBuyGold.setVisibility(View.GONE);
                        } else {
                            // These display events fire only on the short-balance branch, one per
                            // matching type or item.
                            if (type == 2 && "16".equals(itemId)) {
                                Stats.create(VirtualCurrencyStats.class).displayBuyGold("万物抠图");
                            }
                            if (type == 2 && "66".equals(itemId)) {
                                Stats.create(VirtualCurrencyStats.class).displayBuyGold("ai换装");
                            }
                            if (type == 2 && "68".equals(itemId)) {
                                Stats.create(VirtualCurrencyStats.class).displayBuyGold("ai文章");
                            }
                            if (type == 3) {
                                Stats.create(VirtualCurrencyStats.class).displayBuyGold("声优");
                            }
                            if (type == 1) {
                                Stats.create(VirtualCurrencyStats.class).displayBuyGold("特效模板");
                            }
                            if (type == 4) {
                                Stats.create(VirtualCurrencyStats.class).displayBuyGold("素材广场");
                            }

                            if (type == 6) {
                                Stats.create(VirtualCurrencyStats.class).displayBuyGold("图像美化");
                            }
                            binding.layoutGoldPay.setVisibility(View.GONE);
                            binding.layoutBuyGold.setVisibility(View.VISIBLE);
                            setupProductList();
                        }
                    }
                });
        // Both panels show the same required amount, so both labels are filled regardless of which
        // panel the balance picks.
        binding.tvGoldPayNeed.setText(String.format(Locale.getDefault(), "%d金币", payCoinCount));
        binding.tvBuyGoldNeed.setText(String.format(Locale.getDefault(), "%d金币", payCoinCount));
        binding.tvOpenVip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Rules link defaults to type 1 only. The branches below turn it back on for items "66"
        // and "68" and for types 3, 4, 6 and 1, so type 2 with other items keeps it hidden.
        binding.tvRules.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        // For type 2 the itemId picks the tip, button text and banner. A type 2 with an unlisted
        // itemId falls into the last type 2 branch; types without a branch keep the layout
        // defaults.
        if (type == 2 && "16".equals(itemId)) {
            binding.tvPayTip.setText("保存图片需支付");
            binding.tvOpenVip.setText("开通金钻会员");
            binding.ivVipBanner.setImageResource(R.mipmap.pay_meterial_download_unlimit5);
        } else if (type == 2 && "49".equals(itemId)) {
            binding.tvOpenVip.setText("开通黑钻会员");
            binding.ivVipBanner.setImageResource(R.mipmap.pay_meterial_download_unlimit);
        } else if (type == 2 && "66".equals(itemId)) {
            binding.tvRules.setVisibility(View.VISIBLE);
            binding.tvPayTip.setText("本次需支付");
            binding.tvOpenVip.setText("开通黑钻会员");
            binding.ivVipBanner.setImageResource(R.mipmap.pay_meterial_download_unlimit6);
        } else if (type == 2 && "68".equals(itemId)) {
            binding.tvRules.setVisibility(View.VISIBLE);
            binding.tvPayTip.setText("本次需支付");
            binding.tvOpenVip.setText("开通黑钻会员");
            binding.ivVipBanner.setImageResource(R.mipmap.pay_meterial_download_unlimit6);
        } else if (type == 2) {
            binding.tvPayTip.setText("当前功能需要支付");
            binding.tvOpenVip.setText("开通黑钻会员");
            binding.ivVipBanner.setImageResource(R.mipmap.pay_meterial_download_unlimit);
        }

        // These checks are separate ifs, but type holds one value, so at most one of them applies.
        if (type == 3) {
            binding.tvRules.setVisibility(View.VISIBLE);
            binding.tvPayTip.setText("当前声优需支付");
            binding.tvOpenVip.setText("开通黑钻会员");
            binding.ivVipBanner.setImageResource(R.mipmap.pay_meterial_download_unlimit4);
        }

        if (type == 4) {
            binding.tvRules.setVisibility(View.VISIBLE);
            binding.tvPayTip.setText("本次下载需支付");
            binding.tvOpenVip.setText("开通黑钻会员");
            binding.ivVipBanner.setImageResource(R.mipmap.pay_meterial_download_unlimit);
        }

        if (type == 6) {
            binding.tvRules.setVisibility(View.VISIBLE);
            binding.tvPayTip.setText("当前模板需支付");
            binding.tvOpenVip.setText("开通会员");
            binding.ivVipBanner.setImageResource(R.mipmap.pay_meterial_download_unlimit3);
        }

        if (type == 1) {
            binding.tvRules.setVisibility(View.VISIBLE);
            binding.tvPayTip.setText("当前模板需支付");
            binding.tvOpenVip.setText("开通金钻会员");
            binding.ivVipBanner.setImageResource(R.mipmap.pay_meterial_download_unlimit2);
        }

    }

    /**
     * Reports the click against whichever panel is showing, then opens the membership page for a
     * result.
     */
    private void openVip(View view) {
        if (binding.layoutGoldPay.getVisibility() == View.VISIBLE) {
            Stats.create(VirtualCurrencyStats.class).clickGoldPayOpenVip();
        } else {
            Stats.create(VirtualCurrencyStats.class).clickBuyGoldOpenVip();
        }
        // Stays empty for type 2 with an unlisted itemId and for any type with no branch.
        String moduleName = "";
        if (type == 1) {
            moduleName = "特效视频";
        } else if ((type == 2 && "16".equals(itemId))) {
            moduleName = "万物抠图";
        } else if ((type == 2 && "66".equals(itemId))) {
            moduleName = "AI换装";
        } else if ((type == 2 && "68".equals(itemId))) {
            moduleName = "AI文章";
        } else if (type == 3) {
            moduleName = "文字转语音";
        } else if (type == 4) {
            moduleName = "素材广场";
        } else if (type == 6) {
            moduleName = "图像美化";
        }

        Stats.create(VipStats.class).vipEntered("金币弹窗","开通会员","会员中心");

        String channel = "";

        // 通过反射从宿主应用获取渠道号
        try {
            // Calls a static getChannel on the host application class, so invoke gets a null
            // receiver. Any of the four caught exceptions leaves channel as the empty string.
            Class cls = Class.forName("com.syriRa.VCore.base.BaseApplication");
            Method mMethod = cls.getMethod("getChannel");
            channel = (String) mMethod.invoke(null);
        } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {

        }

        // completion resolves the route to its destination class, so a plain Intent can be built
        // and started for a result instead of calling navigation.
        Postcard postcard = ARouter.getInstance().build("/vip/vip202206");
        LogisticsCenter.completion(postcard);
        Intent intent = new Intent(getContext(), postcard.getDestination());
        intent.putExtra("userId", ProxyFactory.getInstance().create(UserDataInterface.class).getUserInfo().getId());
        intent.putExtra("channel", channel);
        intent.putExtra("moduleName", moduleName);
        intent.putExtra("functionName", "金币弹窗");
        intent.putExtra("makeType", "");
        intent.putExtra("needVipLevel", 11);
        // Request code 1 is what onActivityResult checks before dismissing.
        startActivityForResult(intent, 1);
    }

    /**
     * Returns from the payment-method panel to the package grid. Hiding layoutPayMethod again lets
     * isMembershipOnly return true once more.
     */
    private void showProductList(View view) {
        binding.layoutPayMethod.setVisibility(View.GONE);
        binding.layoutCoinList.setVisibility(View.VISIBLE);
    }

    /**
     * Sets up a two-column vertical staggered grid and a fresh adapter each time it runs. Runs
     * from initView whenever the balance is short, including the refresh after a top-up.
     */
    private void setupProductList() {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        binding.rvCoinList.setHasFixedSize(true);
        binding.rvCoinList.setLayoutManager(layoutManager);
        coinAdapter = new CoinAdapter();
        binding.rvCoinList.setAdapter(coinAdapter);
        // 去除闪动现象：无推移转移效果
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) binding.rvCoinList.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setSupportsChangeAnimations(false);
        }
        // Requests the package list with argument 1.
        Http.create(PayInterface.class, getLifecycle())
                .getBuyCurrencyList(1)
                .subscribe(new MainListSubscriber<ResponseCoinItemBean>() {
                    @Override
                    protected void onResult(List<ResponseCoinItemBean> coins) {
                        // 过滤掉 id 为 10002 的档位
                        List<CoinItem> items = new ArrayList<>();
                        List<CoinItem> original = CoinItem.fromBeans(coins);
                        // Keeps every package except the one with id "10002", in the order the
                        // server sent. setNewInstance then replaces whatever the adapter held.
                        for (CoinItem item : original) {
                            if (!"10002".equals(item.getId())) {
                                items.add(item);
                            }
                        }
                        coinAdapter.setNewInstance(items);
                    }
                });

    }

    /**
     * Switches to the payment-method panel even when nothing is selected. In that case the price
     * and title keep their earlier text and no stats event is sent.
     */
    private void onProductSelected(View view) {
        CoinItem selectedItem = coinAdapter.getSelectedItem();
        if (selectedItem != null) {
            binding.tvPayPrice.setText(String.format(Locale.getDefault(), "%s", selectedItem.getPrice()));
            binding.tvPayTitle.setText(selectedItem.getTitle());
            Stats.create(VirtualCurrencyStats.class).clickBuyGoldBuyNow(selectedItem.getTitle());
        }

        binding.layoutCoinList.setVisibility(View.GONE);
        binding.layoutPayMethod.setVisibility(View.VISIBLE);
    }

    /**
     * Charges coins for the item given in the arguments, using the type and itemId fields.
     */
    private void onPayNowClick(View view) {
        Stats.create(VirtualCurrencyStats.class).clickGoldPayNow();
        payGoldCoin(type, itemId);
    }

    /**
     * Requires the agreement checkbox. With it checked but no package selected, nothing happens;
     * payType "1" makes createChargeOrder build a WeChat payment.
     */
    private void onWechatPayClick(View view) {
        if (binding.cbAgreement.isChecked()) {
            CoinItem selectedItem = coinAdapter.getSelectedItem();
            if (selectedItem != null) {
                Stats.create(VirtualCurrencyStats.class).clickPaymentTypesWechatPay(selectedItem.getTitle());
                createChargeOrder(selectedItem.getId(), "1");
            }
        } else {
            ToastUtils.showShort("请先同意我们的《用户协议》及《隐私协议》");
        }
    }

    /**
     * Same gate as the WeChat handler; payType "0" is the value createChargeOrder maps to Alipay.
     */
    private void onAliPayClick(View view) {
        if (binding.cbAgreement.isChecked()) {
            CoinItem selectedItem = coinAdapter.getSelectedItem();
            if (selectedItem != null) {
                Stats.create(VirtualCurrencyStats.class).clickPaymentTypesWechatPay(selectedItem.getTitle());
                createChargeOrder(selectedItem.getId(), "0");
            }
        } else {
            ToastUtils.showShort("请先同意我们的《用户协议》及《隐私协议》");
        }
    }

    private void onCloseClick(View view) {
        onCloseRequest();
    }

    /**
     * Builds a six-item rule text in which only item 2 depends on type and itemId. Type 4 is
     * tested first, then the type 2 items, then type 3. Everything else, including types 1 and 6
     * and other type 2 items, gets the default second line.
     */
    private void showRules(View view) {
        String ruleMsg = "1、1元人民币=10金币；\n";
        if (type == 4) {
            ruleMsg += "2、购买一次素材只能下载一次，下载完成后，下次下载需要再次支付；\n";
        } else if (type == 2 && "16".equals(itemId)) {
            ruleMsg += "2、金币购买项目为模板制作保存本地1次，模板保存退出后重新制作需要重新购买次数；\n";
        } else if (type == 2 && "66".equals(itemId)) {
            ruleMsg += "2、金币购买项目为任务提交次数1次,任务提交后再次提交任务需重新购买次数\n";
        } else if (type == 2 && "68".equals(itemId)) {
            ruleMsg += "2、金币购买项目为任务提交次数1次,任务提交后再次提交任务需重新购买次数\n";
        } else if (type == 3) {
            ruleMsg += "2、购买一次声优只能使用一次，制作完成后，下次使用需要再次支付；\n";
        } else {
            ruleMsg += "2、金币购买项目为模板制作保存本地1次，模板保存退出后重新制作需要重新购买次数；\n";
        }
        ruleMsg += "3、充值未完成前，请不要退出APP，否则可能出现充值未到账的情况；\n";
        ruleMsg += "4、充值订单支付完成后，金币将在1分钟内到账；\n ";
        ruleMsg += "5、您知晓并确认，用户一旦充值成功，金币币充值即确定完成。云帆不提供退还或逆向兑换服务； \n";
        ruleMsg += "6、金币充值及使用最终解释权归云帆官方所有，如有疑问，请咨询客服。";

        CommonSingleDialog dialog = new CommonSingleDialog(getContext());
        dialog.setContent("规则说明", 18f, ruleMsg, 14f, "我知道了", 18f);

        dialog.show();
        // The stats event depends on which panel is visible when the rules are opened.
        if (binding.layoutGoldPay.getVisibility() == View.VISIBLE) {
            Stats.create(VirtualCurrencyStats.class).clickGoldPayRule();
        } else {
            Stats.create(VirtualCurrencyStats.class).clickBuyGoldRule();
        }
    }

    /**
     * The parameters shadow the fields of the same names. Comparisons use the itemId field, while
     * the stats strings use the parameter; onPayNowClick passes the fields, so both hold the same
     * value.
     */
    private void payGoldCoin(int type, String itemId) {
        // Non-cancelable, so the user cannot leave the dialog while the charge request is pending.
        loadingHolder.showCancelable(false);
        Http.create(PayInterface.class, getLifecycle())
                .payCoinById(type, itemId)
                .subscribe(new MainRawSubscriber<MainBaseResult>() {
                    @Override
                    protected void onResult(MainBaseResult mainBaseResult) {
                        if (type == 2 && "16".equals(GoldCoinPayDialog.this.itemId)) {
                            Stats.create(VideoToolStats.class).useGoldPay(String.format(Locale.getDefault(), "%s_%s", "万物抠图", payCoinCount));
                            Stats.create(VirtualCurrencyStats.class).displayGoldPaySuccess("万物抠图" + "_" + "null" + "_" + payCoinCount);
                        }

                        if (type == 2 && "66".equals(GoldCoinPayDialog.this.itemId)) {
                            Stats.create(VideoToolStats.class).useGoldPay(String.format(Locale.getDefault(), "%s_%s", "AI换装", payCoinCount));
                            Stats.create(VirtualCurrencyStats.class).displayGoldPaySuccess("AI换装" + itemId + "_" + payCoinCount);
                        }
                        if (type == 2 && "68".equals(GoldCoinPayDialog.this.itemId)) {
                            Stats.create(VideoToolStats.class).useGoldPay(String.format(Locale.getDefault(), "%s_%s", "AI文章", payCoinCount));
                            Stats.create(VirtualCurrencyStats.class).displayGoldPaySuccess("AI文章" + itemId + "_" + payCoinCount);
                        }
                        // Stats strings join label, itemId and amount with underscores. For
                        // example, type 3 with itemId "7" and payCoinCount 50 gives "文字转语音_7_50".
                        if (type == 3) {
                            Stats.create(VideoToolStats.class).useGoldPay(String.format(Locale.getDefault(), "%s_%s", "文字转语音", payCoinCount));
                            Stats.create(VirtualCurrencyStats.class).displayGoldPaySuccess("文字转语音" + "_" + itemId + "_" + payCoinCount);
                        }
                        if (type == 1) {
                            Stats.create(VirtualCurrencyStats.class).displayGoldPaySuccess("特效模板" + "_" + itemId + "_" + payCoinCount);
                            Stats.create(AEVideoStats.class).buyTemplatePayCoin(String.format(Locale.getDefault(), "%s_%s", materialId, payCoinCount));

                        }

                        if (type == 4) {
                            Stats.create(VideoToolStats.class).useGoldPay(String.format(Locale.getDefault(), "%s_%s", "素材广场", payCoinCount));
                            Stats.create(VirtualCurrencyStats.class).displayGoldPaySuccess("素材广场" + "_" + itemId + "_" + payCoinCount);
                        }
                        if (type == 6) {
                            Stats.create(VideoToolStats.class).useGoldPay(String.format(Locale.getDefault(), "%s_%s", "图像美化", payCoinCount));
                            Stats.create(VirtualCurrencyStats.class).displayGoldPaySuccess("图像美化" + "_" + itemId + "_" + payCoinCount);
                        }

                        // Notifies the caller before the toast and dismissal, so the caller learns
                        // of success even though the dialog then closes.
                        if (payCallback != null) {
                            payCallback.onPaySuccess();
                        }
                        ToastUtils.showShort(type == 1 ? "模板购买成功" : "金币支付成功");
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public boolean handleException(NetworkException networkException) {
                        // Shows the failure toast and notifies the listener, but leaves the return
                        // value to the base subscriber's handling.
                        ToastUtils.showShort(type == 1 ? "模板购买失败" : "金币支付失败");
                        if (payCallback != null) {
                            payCallback.onPayFailed();
                        }
                        return super.handleException(networkException);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        loadingHolder.dismissDialog();
                    }
                });
    }

    /**
     * Creates a top-up order for the chosen package with fixed arguments 1 and 1 plus the package
     * id and payType. The returned prepay data is then handed to PayManager.
     */
    private void createChargeOrder(String id, String payType) {
        loadingHolder.showCancelable(false);
        Http.create(PayInterface.class, getLifecycle())
                .createChargeCoinOrder(1, 1, id, payType)
                .subscribe(new MainRawSubscriber<ResponseCreateOrder>() {
                    @Override
                    protected void onResult(ResponseCreateOrder responseCreateOrder) {
                        // "0" 为支付宝，其余为微信
                        PayManager.pay("0".equals(payType)
                                ? PaymentFactory.createAlipay(getActivity(), responseCreateOrder.prepay_result)
                                : PaymentFactory.createWechat(getContext(),
                                        responseCreateOrder.appid,
                                        responseCreateOrder.mch_id,
                                        responseCreateOrder.prepay_id,
                                        responseCreateOrder.nonce_str,
                                        responseCreateOrder.timestamp,
                                        responseCreateOrder.sign), new PaymentCallback() {
                            @Override
                            public void onPassed() {
                                // After a successful top-up, initView re-fetches the balance and
                                // hides the payment-method panel. If the new balance covers
                                // payCoinCount, the dialog switches to the coin-pay panel.
                                reportPaySuccess();
                                initView();
                            }

                            @Override
                            public void onFailed(int code, String msg) {

                            }
                        });

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        loadingHolder.dismissDialog();
                    }
                });
    }

    /**
     * Reads the currently selected package three or four times, so a package must still be
     * selected when the payment callback arrives.
     */
    private void reportPaySuccess() {
        // ==== 埋点：金币支付充值成功
        Stats.create(VirtualCurrencyStats.class).goldPayAmount(coinAdapter.getSelectedItem().getPrice());
        // The price string is parsed as a float, for example "6.0" becomes 6.0f. A non-numeric
        // price throws NumberFormatException.
        Stats.create(VirtualCurrencyStats.class).goldPayAmountNum(Float.parseFloat(coinAdapter.getSelectedItem().getPrice()));
        // ==== 埋点：购买成功
        if (type == 1) {
            Stats.create(AEVideoStats.class).buyCoinSuccess(String.format(Locale.getDefault(), "%s,%s", materialId, coinAdapter.getSelectedItem().getPrice()));
        } else {
            // ======= [埋点->金币弹窗：金币弹窗成功支付统计] 支付类型_支付金额
            String type = getTypeName();
            Stats.create(VideoToolStats.class).buyGoldSuccessFee(String.format(Locale.getDefault(), "%s_%s", type, coinAdapter.getSelectedItem().getPrice()));
        }
    }

    /**
     * Maps the type to a stats label. Type 2 gets one label whatever the itemId, and values
     * outside 1 to 6 get "未知".
     */
    private String getTypeName() {
        String typeName;
        switch (type) {
            case 1:
                typeName = "AE模板";
                break;
            case 2:
                typeName = "万物抠图";
                break;
            case 3:
                typeName = "配音员";
                break;
            case 4:
                typeName = "素材广场";
                break;
            case 5:
                typeName = "学堂";
                break;
            case 6:
                typeName = "图像美化";
                break;
            default:
                typeName = "未知";
                break;
        }
        return typeName;
    }

    /**
     * When isMembershipOnly holds, a MarketingDlg is shown and this dialog stays open; otherwise
     * the dialog dismisses.
     */
    public void onCloseRequest() {
        if (isMembershipOnly()) {
            MarketingDlg dialog = new MarketingDlg(getContext(), null);
            dialog.show();
        } else {
            dismiss();
        }
    }

    private boolean onBackKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // 返回键抬起时按关闭处理
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            // Back is consumed only in membership-only state; in every other case false lets the
            // dialog's default back handling run.
            if (isMembershipOnly()) {
                onCloseRequest();
                return true;
            }
        }
        return false;
    }

    /**
     * True only when the "ONLY_OPEN_MEMBERSHIP" preference is 0, which is also the value when the
     * key is missing, and the payment-method panel is hidden. While that panel is showing, close
     * and back act normally.
     */
    public boolean isMembershipOnly() {
        return PrefsStore.getInstance().getInt("ONLY_OPEN_MEMBERSHIP", 0) == 0 && binding.layoutPayMethod.getVisibility() == View.GONE;
    }

}
