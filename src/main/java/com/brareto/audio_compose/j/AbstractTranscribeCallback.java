/*
 * Base callback whose onError goes through the helper and ends in onFailed(msg), dropping the
 * code; onFailed itself does nothing.
 */
package com.brareto.audio_compose.j;

/** 转写回调便捷抽象类（空实现） */
public abstract class AbstractTranscribeCallback implements TranscribeCallback {

@Override
public void onError(String code, String msg) {
    TranscribeCallbackHelper.notifyError(this, code, msg);
}

@Override
public void onFailed(String msg) {}
}
