package com.brareto.audio_compose.j;

/**
 * Transcriber 代表一个方向的语音转文字任务
 */
public interface Transcriber {

    /**
     * 开始转写，异步执行，结果通过 callback 回调
     *
     * @param callback 转写结果回调
     */
    void start(TranscribeCallback callback);

}
