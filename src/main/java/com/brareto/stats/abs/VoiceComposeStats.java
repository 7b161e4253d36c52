/*
 * Declares three voice analytics events, for dubbing, voice-actor composing and audio-to-text,
 * each sending one type string.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.SingleParamEvent;

public interface VoiceComposeStats {

    @SingleParamEvent("Chat_Dub")
    void chatVideoText2Audio(String type);

    @SingleParamEvent("Voice_over_artis")
    void composeByVoiceActor(String type);

    @SingleParamEvent("Audio_Extraction_Text")
    void callAudio2Text(String type);
}
