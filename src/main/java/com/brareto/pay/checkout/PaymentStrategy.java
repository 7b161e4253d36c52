/*
 * A single payment or access check. pay2 starts it and reports the result to the given callback,
 * possibly asynchronously.
 */
package com.brareto.pay.checkout;

public interface PaymentStrategy {

    void pay2(PaymentCallback callback);
}
