/*
 * Collects text-to-speech settings and turns them into a request for a Text2AudioTask, mapping the
 * float settings onto the integer scales the request uses.
 */
package com.brareto.audio_compose.tts;

import androidx.lifecycle.Lifecycle;

import com.brareto.audio_compose.k.RecognitionTask;
import com.brareto.audio_compose.text2audio.model.Text2AudioRequestInfo;

/**
 * Defaults are 16000 Hz, volume 1.0, pitch and speech 0.5, voice "Xiaoyun" and mp3. Only speech
 * rate, volume, voice, role and style can be changed. Role and style stay null unless set.
 */
public class Text2AudioBuilder {

    private final String text;
    private final Lifecycle lifecycle;
    private int sampleRate;
    private float volume;
    private float pitchRate;
    private float speechRate;
    private String voice;

    private String voiceRole;
    private String voiceStyle;

    private String format;

    public Text2AudioBuilder(String text, Lifecycle lifecycle) {
        this.text = text;
        this.lifecycle = lifecycle;
        sampleRate = 16000;
        volume = 1.0f;
        pitchRate = 0.5f;
        speechRate = 0.5f;
        voice = "Xiaoyun";
        format = "mp3";
    }

    /**
     * Each call builds a new request and task from the current fields, so the builder can be
     * reused. Volume is scaled by 100, so 1.0 gives 100. Speech and pitch rates map 0..1 onto
     * -500..500 by x*1000-500: the 0.5 default gives 0 and 0.75 gives 250. The int casts drop
     * fractions.
     */
    public RecognitionTask build() {
        Text2AudioRequestInfo request = new Text2AudioRequestInfo();
        request.volume = (int) (volume * 100);
        request.sample_rate = sampleRate;
        request.speech_rate = (int) (speechRate * 1000 - 500);
        request.pitch_rate = (int) (pitchRate * 1000 - 500);
        request.text = text;
        request.voice = voice;
        request.voiceRole = voiceRole;
        request.voiceStyle = voiceStyle;
        request.format = format;
        return new Text2AudioTask(request, lifecycle);
    }

    /**
     * Read on the same 0..1 scale as the default; a value outside it maps past the -500..500 range
     * in build.
     */
    public Text2AudioBuilder setSpeechRate(float speechRate) {
        this.speechRate = speechRate;
        return this;
    }

    public Text2AudioBuilder setVolume(float volume) {
        this.volume = volume;
        return this;
    }

    public Text2AudioBuilder setVoice(String voice) {
        this.voice = voice;
        return this;
    }

    public Text2AudioBuilder setVoiceRole(String voiceRole) {
        this.voiceRole = voiceRole;
        return this;
    }

    public Text2AudioBuilder setVoiceStyle(String voiceStyle) {
        this.voiceStyle = voiceStyle;
        return this;
    }
}
