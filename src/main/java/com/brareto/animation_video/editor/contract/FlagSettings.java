/*
 * Declares getter and Undoable-marked setter pairs for a visibility flag and an integer level.
 */
package com.brareto.animation_video.editor.contract;

import com.brareto.animation_video.annotation.Undoable;

public interface FlagSettings {

    boolean isVisible();

    @Undoable
    void setVisible(boolean visible);

    int getLevel();

    @Undoable
    void setLevel(int level);
}
