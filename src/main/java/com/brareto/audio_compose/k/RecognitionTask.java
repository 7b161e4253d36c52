package com.brareto.audio_compose.k;

/**
 * 语音识别任务
 */
public interface RecognitionTask {
    /**
     * 开始识别
     * @param callback 结果回调
     */
    void start(RecognitionCallback callback);
}
