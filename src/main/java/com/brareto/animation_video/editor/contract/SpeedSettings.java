/*
 * Declares a float speed getter and an Undoable-marked setter for it.
 */
package com.brareto.animation_video.editor.contract;

import com.brareto.animation_video.annotation.Undoable;

public interface SpeedSettings {

    float getSpeed();

    @Undoable
    void setSpeed(float speed);

}
