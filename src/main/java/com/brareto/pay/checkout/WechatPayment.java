/*
 * Starts a WeChat payment for a prepay order and waits for the result on the default EventBus.
 * pay2 stores the callback, registers this object and sends a PayReq through the WeChat SDK. The
 * next WechatPayEvent is mapped to the callback and ends the subscription.
 */
package com.brareto.pay.checkout;

import android.content.Context;

import com.brareto.route.provider.vip.WechatPayEvent;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WechatPayment implements PaymentStrategy {

    private final Context context;
    private final String appId;
    private final String partnerId;
    private final String prepayId;
    private final String nonceStr;
    private final String timeStamp;
    private final String sign;
    /**
     * Kept from pay2 for the event handler; it is null until pay2 runs.
     */
    private PaymentCallback callback;

    WechatPayment(Context context,
                  String appId,
                  String partnerId,
                  String prepayId,
                  String nonceStr,
                  String timeStamp,
                  String sign) {
        this.context = context;
        this.appId = appId;
        this.partnerId = partnerId;
        this.prepayId = prepayId;
        this.nonceStr = nonceStr;
        this.timeStamp = timeStamp;
        this.sign = sign;
    }

    @Override
    public void pay2(PaymentCallback callback) {
        this.callback = callback;
        // Registration lasts until the first WechatPayEvent arrives, which unregisters it.
        EventBus.getDefault().register(this);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        // The same fixed package value is sent with every request.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;

        IWXAPI api = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID");
        api.sendReq(req);
    }

    @Subscribe
    public void onHandleEventWechatPay(WechatPayEvent event) {
        // 0 passes, -1 maps to cancel code 2, and every other code maps to 100.
        switch (event.getErrCode()) {
            case 0:
                // 支付成功
                callback.onPassed();
                break;
            case -1:
                // 用户取消
                callback.onFailed(2, "取消支付");
                break;
            default:
                // 支付失败
                callback.onFailed(100, "其他错误");
        }
        // Unregistering after one event means each pay2 handles exactly one result.
        EventBus.getDefault().unregister(this);
    }
}
