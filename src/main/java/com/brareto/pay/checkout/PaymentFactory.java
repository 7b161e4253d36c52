/*
 * Builds the concrete PaymentStrategy implementations. Their constructors are mostly
 * package-private, so callers outside this package obtain them through these static methods.
 */
package com.brareto.pay.checkout;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

public class PaymentFactory {

    public static PaymentStrategy createAlipay(Activity activity, String orderInfo) {
        return new AlipayPayment(activity, orderInfo);
    }

    /**
     * The returned strategy queries the server and fails with code 5 when the user's level is
     * below needVipLevel, which UpgradeVipPayment turns into an upgrade flow.
     */
    public static PaymentStrategy createVipLevel(int needVipLevel, String userId, Lifecycle lifecycle) {
        return new VipLevelPayment(needVipLevel, userId, lifecycle);
    }

    /**
     * Always passes an empty subtitle, and cancelable stays at CoinDialogPayment's default of
     * true.
     */
    public static PaymentStrategy createCoinDialog(boolean allowCoupon,
                                                   int price, int count,
                                                   String title,
                                                   FragmentManager fragmentManager) {
        return new CoinDialogPayment(allowCoupon, price, count, title, "", fragmentManager);
    }

    /**
     * The values are copied into the payment request as given; the package value is fixed inside
     * WechatPayment.
     */
    public static PaymentStrategy createWechat(Context context,
                                               String appId,
                                               String partnerId,
                                               String prepayId,
                                               String nonceStr,
                                               String timeStamp,
                                               String sign) {
        return new WechatPayment(context, appId, partnerId, prepayId, nonceStr,
                timeStamp, sign);
    }

    /**
     * 使用本地保存的免费次数
     * @param maxChances 最大次数
     * @param chanceKey 本地存储id
     */
    public static PaymentStrategy createFreeChance(int maxChances, String chanceKey) {
        // The count is kept per chanceKey, but every key is reset together when the day changes.
        return new FreeChancePayment(maxChances, chanceKey);
    }
}
