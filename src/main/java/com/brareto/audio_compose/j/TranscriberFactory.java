/*
 * Entry point that returns a FileTranscriberBuilder for a file path and lifecycle; callers
 * configure it, call build() and then start().
 */
package com.brareto.audio_compose.j;

import androidx.lifecycle.Lifecycle;

import com.brareto.audio_compose.j.f.FileTranscriberBuilder;

/**
* 创建入口（工厂）
 */
public final class TranscriberFactory {

    /**
     * 创建文件语音转文字任务
     *
     * @param filePath 音频文件地址
     */
    public static FileTranscriberBuilder create(String filePath, Lifecycle lifecycle) {
        return new FileTranscriberBuilder(filePath, lifecycle);
    }
}
