/*
 * Declares a callback that receives a TransformDraft when a transform changes, marked Undoable.
 */
package com.brareto.animation_video.editor.contract;

import com.brareto.animation_video.annotation.Undoable;
import com.brareto.animation_video.engine.draft.base.TransformDraft;

public interface DraftListener {

    @Undoable
    void onTransformChanged(TransformDraft draft);

}
