/*
 * Runs an Alipay SDK payment for an order string and reports the outcome through PaymentCallback.
 * pay2 moves the blocking PayTask.pay call onto the RxJava io scheduler. runPay then parses the
 * raw result and posts the status mapping back to the main thread.
 */
package com.brareto.pay.checkout;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.brareto.pay.model.PayResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AlipayPayment implements PaymentStrategy {

    private final Activity activity;
    private final String orderInfo;

    AlipayPayment(Activity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    private void runPay(PaymentCallback callback) {
        PayTask alipay = new PayTask(activity);
        // Blocks until the SDK returns a result string, which is why pay2 runs this off the main
        // thread.
        String result = alipay.pay(orderInfo, true);
        PayResult payResult = new PayResult(result);

        String resultStatus = payResult.getResultStatus();

        // 回到主线程回调结果
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            // Only 9000 counts as success. 8000 and 6001 map to codes 1 and 2, and any other
            // status, including null, maps to 100.
            if (TextUtils.equals(resultStatus, "9000")) {
                // 支付成功
                callback.onPassed();
            } else if (TextUtils.equals(resultStatus, "8000")) {
                // 支付结果确认中
                callback.onFailed(1, "支付结果确认中");
            } else if (TextUtils.equals(resultStatus, "6001")) {
                // 用户取消支付
                callback.onFailed(2, "取消支付");
            } else {
                // 支付失败
                callback.onFailed(100, "支付失败");
            }
        });
    }

    @Override
    public void pay2(PaymentCallback callback) {
        Schedulers.io().scheduleDirect(() -> runPay(callback));
    }
}
