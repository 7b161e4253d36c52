/*
 * Callback that receives a single string result through onResult.
 */
package com.brareto.speech.ui.acitivity;

public interface ResultCallback {
    void onResult(String str);
}
