/*
 * Declares getter and Undoable-marked setter pairs for two integer values, left and right.
 */
package com.brareto.animation_video.editor.contract;

import com.brareto.animation_video.annotation.Undoable;

public interface IntSettings {

    int getLeft();
    @Undoable
    void setLeft(int value);

    int getRight();
    @Undoable
    void setRight(int value);

}
