/*
 * Declares animation-video events, each reporting its String argument as the single parameter
 * under the annotation's key.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.SingleParamEvent;

public interface AnimationVideoStats {
    @SingleParamEvent("Character_show_page_Role")
    void addRoleClicked(String param);

    /**
     * The capitalised method names do not affect reporting; only the key string is uploaded.
     */
    @SingleParamEvent("AnimatedVideo_Function_Click")
    void AnimatedVideoFunctionClicked(String param);

    @SingleParamEvent("Audio_Functions_Click")
    void AudioFunctionClicked(String param);
    @SingleParamEvent("DIYcharacters_Click")
    void DIYCharactersFunctionClicked(String param);

    @SingleParamEvent("Material_Functions_Click")
    void MaterialFunctionClicked(String param);

}
