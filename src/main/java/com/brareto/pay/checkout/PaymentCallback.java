/*
 * Receives the outcome of a PaymentStrategy: onPassed on success, or onFailed with a numeric code
 * and a message.
 */
package com.brareto.pay.checkout;

public interface PaymentCallback {

    void onPassed();

    void onFailed(int code, String message);
}
