/*
 * notifyError drops the code and calls onFailed with the message; notifyProgress does nothing.
 */
package com.brareto.audio_compose.j;

/** 语音转文字回调执行帮助类 */
public final class TranscribeCallbackHelper {

public static void notifyError(TranscribeCallback callback, String code, String msg) {

    callback.onFailed(msg);

}

public static void notifyProgress(TranscribeCallback callback, String progress) {
}

}
