/*
 * Starts payment strategies with a callback. checkAll chains them so that each strategy starts
 * only after the previous one reports failure.
 */
package com.brareto.pay;

import com.brareto.pay.checkout.PaymentCallback;
import com.brareto.pay.checkout.PaymentStrategy;

/**
 * Runs payment strategies: one alone, or several in order until one passes.
 */
public final class PayManager {

    public static void pay(PaymentStrategy strategy, PaymentCallback callback) {
        strategy.pay2(callback);
    }

    public static void check(PaymentStrategy strategy, PaymentCallback callback) {
        strategy.pay2(callback);
    }

    /**
     * Tries the strategies in order; the first that passes passes the whole check. When all fail,
     * the callback gets the last failure.
     */
    public static void checkAll(PaymentStrategy[] strategies, PaymentCallback callback) {
        // The array must hold at least one strategy, because checkFrom reads index 0 without a
        // guard.
        checkFrom(strategies, 0, callback);
    }

    private static void checkFrom(PaymentStrategy[] strategies, int index, PaymentCallback callback) {
        strategies[index].pay2(new PaymentCallback() {
            @Override
            public void onPassed() {
                callback.onPassed();
            }

            @Override
            public void onFailed(int code, String message) {
                // Example with three strategies: if the first fails and the second passes,
                // onPassed fires once and the third never runs. If all three fail, the caller sees
                // the third one's code and message.
                if (index + 1 < strategies.length) {
                    checkFrom(strategies, index + 1, callback);
                } else {
                    callback.onFailed(code, message);
                }
            }
        });
    }
}
