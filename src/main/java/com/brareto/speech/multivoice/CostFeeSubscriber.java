/*
 * Turns the fee quote for long-text synthesis into a payment prompt. It closes the fragment's page
 * loading dialog, reads the price per unit and the unit size from the response, prices the current
 * editor text and opens PayCurrencyDialog. The fragment and the caller's callback are kept so that
 * PayChoiceListener can resume synthesis once the user pays.
 */
package com.brareto.speech.multivoice;

import com.brareto.network.template.result.MainListFirstSubscriber;
import com.brareto.speech.bean.ResponseAIFee;
import com.brareto.speech.dialog.PayCurrencyDialog;
import com.brareto.speech.ui.acitivity.ResultCallback;

import java.util.Locale;

class CostFeeSubscriber extends MainListFirstSubscriber<ResponseAIFee> {
    final SingleTextSpeechFragment fragment;
    final ResultCallback callback;

    CostFeeSubscriber(SingleTextSpeechFragment fragment, ResultCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    protected void onFirstResult(ResponseAIFee data) {
        if (fragment.pageLoadingHolder != null) fragment.pageLoadingHolder.dismissDialog();
        String salesStr = data.sales_mode_desc;
        String costStr = data.cost_mode_desc;
        // Each field falls back to a default when its text is not an integer: salesMode to 2 and
        // costMode to 100.
        int salesMode = 2;
        try {
            salesMode = Integer.parseInt(salesStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        int costMode = 100;
        try {
            costMode = Integer.parseInt(costStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        String label = String.format(Locale.getDefault(), "长文本语音按每%d字收费%d美贝，不足%d字部分按%d字收取，向上取整", costMode, salesMode, costMode, costMode);
        int totalWords = fragment.binding.etContent.getText().length();
        // Rounds up to whole units. For example, 250 characters with costMode 100 gives 250 % 100
        // = 50 > 0, so 3 units; with salesMode 2 the dialog is offered 6.
        int months = totalWords % costMode > 0 ? totalWords / costMode + 1 : totalWords / costMode;
        PayCurrencyDialog dialog = PayCurrencyDialog.newInstance(months * salesMode, label, new PayChoiceListener(this));
        dialog.show(fragment.getFragmentManager());
    }

    @Override
    public void onComplete() {
        super.onComplete();
        if (fragment.pageLoadingHolder != null) fragment.pageLoadingHolder.dismissDialog();
    }
}
