/*
 * Shows a dialog with the amount to pay, taken from its arguments, and the user's balance, which
 * is loaded from the network each time the dialog resumes. bindView creates the loading holder and
 * wires the views through initData. onResume calls refreshRemain, whose response sets ownedAmount
 * and shows either the pay button or the charge button. pay() compares that balance with the
 * amount: when it is covered, the amount goes to the OnPayListener given to newInstance and the
 * dialog closes. Otherwise, as with the charge button, a level-1 VIP payment starts and both of
 * its outcomes open the VIP page.
 */
package com.brareto.speech.dialog;

import android.os.Bundle;
import android.view.View;

import com.brareto.data_center.bean.UserDataInterface;
import com.brareto.data_center.engine.ProxyFactory;
import com.brareto.network.Http;
import com.brareto.network.template.result.MainObjSubscriber;
import com.brareto.pay.checkout.PaymentCallback;
import com.brareto.pay.checkout.PaymentFactory;
import com.brareto.pay.model.ResponseCurrency;
import com.brareto.speech.R;
import com.brareto.speech.databinding.BaseCountPanelBinding;
import com.brareto.speech.image.VipNavigator;
import com.brareto.speech.net.mc.MCTextSpeechInterface;
import com.brareto.ui.dialog.BindingDialogFragment;
import com.brareto.ui.dialog.LoadingDialogHolder;
import com.brareto.utils_standard.util.ToastUtils;

import java.util.Locale;

//支付贝壳弹窗
public class PayCurrencyDialog extends BindingDialogFragment<BaseCountPanelBinding> {
    /**
     * Set only by newInstance and kept in this field, outside the arguments bundle.
     */
    private OnPayListener payListener = null;
    private int needAmount = -1;
    /**
     * Stays -1 until the first balance response. Until then pay() takes the purchase branch for
     * any amount of zero or more, since -1 is below it.
     */
    private int ownedAmount = -1;
    private LoadingDialogHolder loadingHolder;
    /**
     * Keys shared by newInstance and by the reads in initData and pay().
     */
    public static String ARG_NEED_PAY = "needPay";
    public static String ARG_DESCRIPTION = "description";

    private void initData() {
        if (getArguments() == null) {
            ToastUtils.showShort("数据错误");
            dismiss();
        }

        // Cached for the comparison in refreshRemain. pay() reads the same value again from the
        // arguments.
        needAmount = getArguments().getInt(ARG_NEED_PAY);
        ((BaseCountPanelBinding) binding).tvUseCount.setText("" + needAmount);
        ((BaseCountPanelBinding) binding).tvTip.setText(String.format(Locale.getDefault(), "%s", getArguments().getString(ARG_DESCRIPTION)));
        ((BaseCountPanelBinding) binding).tvPay.setOnClickListener(this::onPayClick);
        ((BaseCountPanelBinding) binding).tvCharge.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Starts a level-1 VIP payment for the current account, bound to this dialog's
                // lifecycle. The VIP page opens either way: the flag is true on failure and false
                // on success.
                PaymentFactory.createVipLevel(1, ProxyFactory.getInstance().create(UserDataInterface.class).getAccountId(), PayCurrencyDialog.this.getLifecycle()).pay2(new PaymentCallback() {
                    public void onFailed(int code, String msg) {
                        VipNavigator.openVipPage(PayCurrencyDialog.this.getActivity(), true, "长文本语音");
                    }

                    public void onPassed() {
                        VipNavigator.openVipPage(PayCurrencyDialog.this.getActivity(), false, "长文本语音");
                    }
                });
            }
        });
    }

    /**
     * Pays only when the loaded balance covers the amount, then closes; a payListener lost on
     * recreation is skipped.
     */
    private void pay() {
        int pay = getArguments().getInt(ARG_NEED_PAY);
        // With ownedAmount 120 and pay 100, the listener receives 100 and the dialog closes. With
        // ownedAmount 80, the payment flow starts instead.
        if (this.ownedAmount >= pay) {
            if (payListener != null) {
                payListener.onPay(pay);
            }
            dismiss();
        } else {
            PaymentFactory.createVipLevel(1, ProxyFactory.getInstance().create(UserDataInterface.class).getAccountId(), this.getLifecycle()).pay2(new PaymentCallback() {
                public void onFailed(int code, String msg) {
                    VipNavigator.openVipPage(PayCurrencyDialog.this.getActivity(), true, "长文本语音");
                }

                public void onPassed() {
                    VipNavigator.openVipPage(PayCurrencyDialog.this.getActivity(), false, "长文本语音");
                }
            });
        }

    }

    /**
     * Shows the loading dialog, then fetches the balance. onResult stores it and picks which
     * button is visible.
     */
    private void refreshRemain() {
        if (loadingHolder != null) {
            loadingHolder.show();
        }

        Http.create(MCTextSpeechInterface.class)
                .getCurrency()
                .subscribe(new MainObjSubscriber<ResponseCurrency>() {
                    @Override
                    public void onComplete() {
                        // onResult also dismisses the loading dialog, so it is hidden on both
                        // callbacks.
                        if (loadingHolder != null) {
                            loadingHolder.dismissDialog();
                        }

                        super.onComplete();
                    }

                    protected void onResult(ResponseCurrency responseCurrency) {
                        ownedAmount = responseCurrency.getTotalConch();
                        ((BaseCountPanelBinding) binding).tvMyCount.setText(String.format(Locale.getDefault(), "%d", ownedAmount));
                        // With need 100 and owned 70, the charge button shows the shortfall of 30
                        // and the pay button is hidden. With owned 100 or more, the pay button
                        // shows. The equal case shows pay, which matches the >= test in pay().
                        if (needAmount > ownedAmount) {
                            ((BaseCountPanelBinding) binding).tvCharge.setText(String.format(Locale.getDefault(), "还差%d美贝,去购买", needAmount - ownedAmount));
                            ((BaseCountPanelBinding) binding).tvPay.setVisibility(View.GONE);
                            ((BaseCountPanelBinding) binding).tvCharge.setVisibility(View.VISIBLE);
                        } else {
                            ((BaseCountPanelBinding) binding).tvPay.setVisibility(View.VISIBLE);
                            ((BaseCountPanelBinding) binding).tvCharge.setVisibility(View.GONE);
                        }

                        if (loadingHolder != null) {
                            loadingHolder.dismissDialog();
                        }

                    }
                });
    }

    /**
     * The amount and description go into the arguments. The listener is assigned straight to the
     * field.
     */
    public static PayCurrencyDialog newInstance(int pay, String des, OnPayListener listener) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_NEED_PAY, pay);
        bundle.putString(ARG_DESCRIPTION, des);
        PayCurrencyDialog dialog = new PayCurrencyDialog();
        dialog.setArguments(bundle);
        dialog.payListener = listener;
        return dialog;
    }

    private void onPayClick(View view) {
        pay();
    }

    protected void bindView() {
        loadingHolder = new LoadingDialogHolder(this.getContext(), this);
        this.initData();
    }

    protected int getLayoutId() {
        return R.layout.ts_dialog_pay_currency;
    }

    public void onResume() {
        super.onResume();
        // Reloads the balance on each resume, including after coming back from the VIP page that
        // the charge flow opens.
        this.refreshRemain();
    }

    /**
     * Receives the amount only from the branch of pay() where the balance covers it.
     */
    public interface OnPayListener {
        void onPay(int amount);
    }
}
