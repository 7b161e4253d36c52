/*
 * Declares reads of two strings and one Undoable-marked call that sets both together.
 */
package com.brareto.animation_video.editor.contract;

import com.brareto.animation_video.annotation.Undoable;

public interface StringStore {
    String getFirst();
    String getSecond();

    @Undoable
    void putPair(String first, String second);
}
