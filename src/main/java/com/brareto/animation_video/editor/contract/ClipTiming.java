/*
 * Declares getters and Undoable-marked setters for a millisecond offset and a float scale, plus an
 * auto-scale variant.
 */
package com.brareto.animation_video.editor.contract;

import com.brareto.animation_video.annotation.Undoable;

public interface ClipTiming {

    int getOffset();

    float getScale();

    @Undoable
    void applyScale(boolean isAutoScale,float scale);

    @Undoable
    void setOffset(int offsetMs);

    @Undoable
    void setScale(float scale);

}
