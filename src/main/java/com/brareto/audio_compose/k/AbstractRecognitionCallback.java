/*
 * Base recognition callback: onError goes through the helper to onFailed, which does nothing here,
 * so the code and message are dropped.
 */
package com.brareto.audio_compose.k;

/** 语音识别回调抽象类*便捷抽象类 */
public abstract class AbstractRecognitionCallback implements RecognitionCallback {

@Override
public void onError(String code, String msg) {
    RecognitionCallbackHelper.notifyError(this, code, msg);
}

@Override
public void onFailed() {}
}
