/*
 * Reports a payment check result; success says whether it was free.
 */
package com.brareto.speech.net;

public interface PayCheckCallback {
    void success(boolean isFree);

    void failed();
}
