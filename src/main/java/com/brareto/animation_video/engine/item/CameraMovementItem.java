/*
 * Describes a camera movement that is itself a ClipEditor, carries an id and a duration, can be
 * reset and supports CameraMovementDraft drafts.
 */
package com.brareto.animation_video.engine.item;

import com.brareto.animation_video.engine.draft.CameraMovementDraft;
import com.brareto.animation_video.engine.draft.DraftSupport;
import com.brareto.animation_video.engine.clip.ClipEditor;

public interface CameraMovementItem extends ClipEditor, Identifiable, DraftSupport<CameraMovementDraft> {

    /**
     * 获取时长
     */
    long getDuration();

    void reset();
}
