/*
 * After the user confirms payment, stores the chosen count on the fragment and runs submit again,
 * forwarding the file path to the original callback.
 */
package com.brareto.speech.multivoice;

import com.brareto.speech.dialog.PayCurrencyDialog;

/**
 * 长文本模式下确认支付后继续合成
 */
class PayChoiceListener implements PayCurrencyDialog.OnPayListener {
    final CostFeeSubscriber subscriber;

    PayChoiceListener(CostFeeSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onPay(int count) {
        // payPending must be true before submit runs; otherwise submit would route to
        // synthesizeWithPay and request another quote.
        subscriber.fragment.payPending = true;
        subscriber.fragment.payCount = count;
        final CostFeeSubscriber sub = subscriber;
        subscriber.fragment.submit(text -> {
            if (sub.callback != null) sub.callback.onResult(text);
        });
    }
}
