/*
 * Charges coins by showing GoldCoinPayDialog and turning its listener events into PaymentCallback
 * results. A non-positive count skips the dialog and passes at once.
 */
package com.brareto.pay.checkout;

import androidx.fragment.app.FragmentManager;

import com.brareto.pay.coin.CoinPayListener;
import com.brareto.pay.coin.GoldCoinPayDialog;

public class CoinDialogPayment implements PaymentStrategy{

    private final boolean allowCoupon;
    private final int price;
    private final int count;
    private final String title;
    private final String subtitle;
    /**
     * Nothing in this class assigns it after construction, so the dialog is always created
     * cancelable.
     */
    private Boolean cancelable = true;
    private final FragmentManager fragmentManager;

    CoinDialogPayment(boolean allowCoupon, int price, int count, String title, String subtitle, FragmentManager fragmentManager) {
        this.allowCoupon = allowCoupon;
        this.price = price;
        this.count = count;
        this.title = title;
        this.subtitle = subtitle;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void pay2(PaymentCallback callback) {
        // A zero or negative quantity means nothing to buy, e.g. count 0 calls onPassed without
        // showing anything.
        if (count <= 0) {
            callback.onPassed();
            return;
        }
        GoldCoinPayDialog.newInstance(allowCoupon, price, count, title, subtitle, cancelable, new CoinPayListener() {
            @Override
            public void onPaySuccess() {
                callback.onPassed();
            }

            @Override
            public void onPayFailed() {
                // Failure uses code 3 with an empty message, the same code VipLevelPayment reports
                // for network errors.
                callback.onFailed(3,"");
            }
        }).show(fragmentManager, "coin pay dialog");
    }
}
