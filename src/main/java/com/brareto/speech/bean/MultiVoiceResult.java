/*
 * Describes one segment of a multi-voice synthesis: its text, the chosen voice and playback
 * settings, and the path of the audio made for it. setComposedInfo records the text and voice at
 * the moment audio is saved. needCompose compares the current values against that record and
 * checks the file, so editing text or voice after synthesis marks the segment for re-synthesis.
 * clone gives a field-by-field copy.
 */
package com.brareto.speech.bean;

import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;

/**
 * 合成的音频结果
 */
public class MultiVoiceResult implements Serializable, Cloneable {
    private String text;
    /**
     * Together with composedVoiceActorId, this holds the text and voice as they were at the last
     * setComposedInfo call; needCompose compares against both.
     */
    private String composedText;
    private String voice;
    private String composedVoiceActorId;
    private String format;
    private Integer volume;//音量
    /**
     * Starts at 50, while pitch_rate, volume and sample_rate start as null, so code that unboxes
     * those Integers must handle null.
     */
    @Deprecated
    private Integer speech_rate = 50; //语速
    private Integer pitch_rate; //语调
    /**
     * A primitive float, so it is 0 when never set.
     */
    private float speed;
    private Integer sample_rate; //合成采样率
    private VoiceRole role;
    private String composedPath;
    private float delay;
    private String styleId;
    private String style;
    private String voiceName;
    private String voiceRoleId;
    private String voiceRole;
    private String voiceIcon;
    private boolean isShowSet;
    private boolean unSelect;//不选中

    public String getFormat() {
        return format;
    }

    public Integer getSpeech_rate() {
        return speech_rate;
    }

    public Integer getPitch_rate() {
        return pitch_rate;
    }

    public Integer getVolume() {
        return volume;
    }

    public float getSpeed() {
        return speed;
    }

    public Integer getSample_rate() {
        return sample_rate;
    }

    public String getComposedPath() {
        return composedPath;
    }

    //存语音生成的路径，并记录生成时的文本和声音
    public void setComposedInfo(String composedPath) {
        // Call only after text and voice hold the values the audio was made from, because the
        // record is copied from the current fields; any later setText or setVoice change makes
        // needCompose true again.
        this.composedPath = composedPath;
        this.composedText = text;
        this.composedVoiceActorId = voice;
    }

    //是否需要合成音频
    public boolean needCompose() {
        // True as soon as any check fails. After setText("hi"), setVoice("a") and
        // setComposedInfo("/x.mp3"), it is false only while /x.mp3 has nonzero length. A later
        // setText("hello") makes it true. File.length() returns 0 for a missing file, so a deleted
        // output also counts. TextUtils.equals treats two nulls as equal.
        return TextUtils.isEmpty(composedPath) || new File(composedPath).length() == 0 || !TextUtils.equals(text, composedText) || !TextUtils.equals(voice, composedVoiceActorId);
    }

    public float getDelay() {
        return delay;
    }

    public void setDelay(float delay) {
        this.delay = delay;
    }

    public String getText() {
        return text;
    }

    public String getVoice() {
        return voice;
    }

    public VoiceRole getRole() {
        return role;
    }

    public String getComposedText() {
        return composedText;
    }

    public String getStyleId() {
        return styleId;
    }

    public String getVoiceName() {
        return voiceName;
    }

    public String getStyle() {
        return style;
    }

    public boolean isShowSet() {
        return isShowSet;
    }

    public void setShowSet(boolean showSet) {
        isShowSet = showSet;
    }

    public boolean isUnSelect() {
        return unSelect;
    }

    public void setUnSelect(boolean unSelect) {
        this.unSelect = unSelect;
    }

    public String getVoiceRoleId() {
        return voiceRoleId;
    }

    public String getVoiceRole() {
        return voiceRole;
    }

    public String getVoiceIcon() {
        return voiceIcon;
    }

    public String getToneId() {
        return toneId;
    }

    public String getToneName() {
        return toneName;
    }

    private String toneId;//音效
    private String toneName;//音效

    public void setText(String text) {
        this.text = text;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setSpeech_rate(Integer speech_rate) {
        this.speech_rate = speech_rate;
    }

    public void setPitch_rate(Integer pitch_rate) {
        this.pitch_rate = pitch_rate;
    }

    public void setVolume(Integer volume) {
        this.volume = volume;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setSample_rate(Integer sample_rate) {
        this.sample_rate = sample_rate;
    }

    public void setRole(VoiceRole role) {
        this.role = role;
    }

    public void setToneName(String toneName) {
        this.toneName = toneName;
    }

    public void setToneId(String toneId) {
        this.toneId = toneId;
    }

    public void setVoiceRoleId(String voiceRoleId) {
        this.voiceRoleId = voiceRoleId;
    }

    public void setVoiceRole(String voiceRole) {
        this.voiceRole = voiceRole;
    }

    public void setVoiceName(String voiceName) {
        this.voiceName = voiceName;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public void setVoiceIcon(String voiceIcon) {
        this.voiceIcon = voiceIcon;
    }

    @Override
    public MultiVoiceResult clone() throws CloneNotSupportedException {
        // Object.clone copies fields one by one, so the copy shares the same VoiceRole object.
        // Because the class implements Cloneable, the declared exception is not thrown here.
        return (MultiVoiceResult) super.clone();
    }
}
