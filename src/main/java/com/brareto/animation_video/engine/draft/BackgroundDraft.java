/*
 * Holds a serialized background: its time axis, asset, optional transition asset with id and
 * duration, transform and keyframes.
 */
package com.brareto.animation_video.engine.draft;

import com.brareto.animation_video.engine.draft.base.AxisDraft;
import com.brareto.animation_video.engine.draft.base.KeyFrameDraft;
import com.brareto.animation_video.engine.draft.base.TransformDraft;

import java.util.List;

public class BackgroundDraft {
    public AxisDraft axis;
    @DraftResource(destDir = "background")
    public String asset;
    /**
     * Flagged canEmpty, unlike asset, which keeps the default false.
     */
    @DraftResource(canEmpty = true, destDir = "transition")
    public String transitionAsset;
    public String transitionId;
    public long transitionDuration;
    public TransformDraft transform;
    public List<KeyFrameDraft> keyFrame;
    @Deprecated
    public String link;
    @Deprecated
    public String filePath;
}
