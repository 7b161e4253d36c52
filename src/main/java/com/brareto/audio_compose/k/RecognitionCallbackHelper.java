/*
 * notifyError ignores the code and message and only calls onFailed().
 */
package com.brareto.audio_compose.k;

/** 回调执行帮助类 */
public final class RecognitionCallbackHelper {

public static void notifyError(RecognitionCallback callback, String code, String msg) {
    callback.onFailed();
}
}
