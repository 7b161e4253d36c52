/*
 * Event handing over the file path of an audio file produced from text to speech.
 */
package com.brareto.animation_video.model.event;

/**
 * 文字转语音
 */
public class EventTextTransformVoice {
    private String audioFilePath; //语音文件路径

    public EventTextTransformVoice(String audioFilePath) {
        this.audioFilePath = audioFilePath;
    }

    public String getAudioFilePath() {
        return audioFilePath;
    }
}
