/*
 * Recognition contract: onStart, onSuccess with the transcript string, onError with a code and a
 * message, and onFailed with no arguments.
 */
package com.brareto.audio_compose.k;

/**
 * 语音识别回调
 */
public interface RecognitionCallback {

    void onStart();

    /**
     * 识别成功
     *
     * @param transcript 识别的结果
     */
    void onSuccess(String transcript);

    void onError(String code, String msg);

    void onFailed();
}
