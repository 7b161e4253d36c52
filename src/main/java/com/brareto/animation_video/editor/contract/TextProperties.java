/*
 * Declares reads of a content string and a label string, and one Undoable-marked call that sets
 * both.
 */
package com.brareto.animation_video.editor.contract;

import com.brareto.animation_video.annotation.Undoable;

public interface TextProperties {

    @Undoable
    void putProperty(String content, String label);

    String getContent();

    String getLabel();
}
