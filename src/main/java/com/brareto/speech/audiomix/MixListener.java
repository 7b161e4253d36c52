/*
 * Callback telling whether an audio mix succeeded or failed, with no details.
 */
package com.brareto.speech.audiomix;

/**
 * 文件合成回调
 */
public interface MixListener {
    void onSuccess();

    void onError();
}
