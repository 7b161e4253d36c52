/*
 * Reports the outcome of the coin payment dialog; CoinDialogPayment maps success to onPassed and
 * failure to code 3.
 */
package com.brareto.pay.coin;

public interface CoinPayListener {

    void onPaySuccess();

    void onPayFailed();
}
