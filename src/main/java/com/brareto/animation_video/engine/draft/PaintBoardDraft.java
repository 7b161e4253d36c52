/*
 * Holds a serialized paint board: time axis, a file path, transform, animation and keyframes.
 */
package com.brareto.animation_video.engine.draft;

import com.brareto.animation_video.engine.draft.base.AnimationDraft;
import com.brareto.animation_video.engine.draft.base.AxisDraft;
import com.brareto.animation_video.engine.draft.base.KeyFrameDraft;
import com.brareto.animation_video.engine.draft.base.TransformDraft;

import java.util.List;

public class PaintBoardDraft {
    public AxisDraft axis;
    /**
     * Here, as in VoiceDraft, the annotated resource field is filePath rather than a field named
     * asset.
     */
    @DraftResource(destDir = "file_cache")
    public String filePath;
    public TransformDraft transform;
    public AnimationDraft animation;
    public List<KeyFrameDraft> keyFrame;
}
