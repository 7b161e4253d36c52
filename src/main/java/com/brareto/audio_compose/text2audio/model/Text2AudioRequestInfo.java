/*
 * Settings for a text-to-audio request. Gson serializes each field under its own name, except
 * voiceRole and voiceStyle, which go out as role and style.
 */
package com.brareto.audio_compose.text2audio.model;

import com.google.gson.annotations.SerializedName;

public class Text2AudioRequestInfo {
    public int sample_rate; // 采样率

    public int speech_rate; // 语速

    public int pitch_rate; // 语调

    public int volume;// 音量

    public String format;

    public String text;

    @SerializedName("role")
    public String voiceRole;
    @SerializedName("style")
    public String voiceStyle;
    public String voice;
    
}
