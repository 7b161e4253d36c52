/*
 * Contract for a transcription task: onSuccess receives the section list, onError a code and a
 * message, and onFailed a message only.
 */
package com.brareto.audio_compose.j;

import com.brareto.audio_compose.audio2text.model.ResponseTextFromAudio;

import java.util.List;

/**
 * 语音转文字回调
 *
 */
public interface TranscribeCallback {

    /**
     * 转写成功
     *
     * @param transcribe 转写结果
     */
    void onSuccess(List<ResponseTextFromAudio> transcribe);

    /**
     * FileTranscriber passes a server source code or "-1" here, and uses onFailed for audio, split
     * and network failures.
     */
    void onError(String code, String msg);

    void onFailed(String msg);
}
