/*
 * Declares getter and Undoable-marked setter pairs for four properties: an enabled flag, an
 * integer style, a float intensity and an integer priority.
 */
package com.brareto.animation_video.editor.contract;

import com.brareto.animation_video.annotation.Undoable;

public interface EffectSettings {

    boolean isEnabled();
    @Undoable
    void setEnabled(boolean enabled);

    int getStyle();
    @Undoable
    void setStyle(int style);

    float getIntensity();
    @Undoable
    void setIntensity(float intensity);

    int getPriority();
    @Undoable
    void setPriority(int priority);
}
