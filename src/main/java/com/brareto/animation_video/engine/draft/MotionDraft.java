/*
 * Holds a serialized motion clip with an import mode and its scale, translation and speed ratios.
 * It also holds the motion asset, an optional fixed-frame asset, the asset id, fixed-frame
 * properties, axis, transform, animation and keyframes.
 */
package com.brareto.animation_video.engine.draft;

import com.brareto.animation_video.engine.draft.base.AnimationDraft;
import com.brareto.animation_video.engine.draft.base.AxisDraft;
import com.brareto.animation_video.engine.draft.base.KeyFrameDraft;
import com.brareto.animation_video.engine.draft.base.TransformDraft;

import java.util.List;

public class MotionDraft {
    public String name;
    public int importMode;
    public float scaleRatio;
    public float transRatio;
    public float speed;
    /**
     * Uses the same role destDir as RoleDraft.thumbAsset.
     */
    @DraftResource(destDir = "role")
    public String asset;
    /**
     * Flagged canEmpty, unlike asset, and uses the fixed_motion destDir.
     */
    @DraftResource(canEmpty = true, destDir = "fixed_motion")
    public String fixedFrame;
    public String assetId;
    public List<Long> fixFrameProperty;
    public AxisDraft axis;
    public TransformDraft transform;
    public AnimationDraft animation;
    public List<KeyFrameDraft> keyFrame;
    @Deprecated
    public String assetFile;
    @Deprecated
    public String assetLink;
}
