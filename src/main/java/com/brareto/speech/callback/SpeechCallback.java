/*
 * Result callback: onSuccess receives an audio path, while onFailed carries no detail.
 */
package com.brareto.speech.callback;

public interface SpeechCallback {

    /**
     * 成功回调
     */
    void onSuccess(String audioPath);

    void onFailed();
}
