/*
 * Holds a serialized sticker on a row, with its time axis, asset id, asset and preview asset,
 * transform, animation and keyframes, plus deprecated path and link fields.
 */
package com.brareto.animation_video.engine.draft;

import com.brareto.animation_video.engine.draft.base.AnimationDraft;
import com.brareto.animation_video.engine.draft.base.AxisDraft;
import com.brareto.animation_video.engine.draft.base.KeyFrameDraft;
import com.brareto.animation_video.engine.draft.base.TransformDraft;

import java.util.List;

public class StickerDraft {
    public int rowIndex;
    public AxisDraft axis;
    public String assetId;
    @DraftResource(destDir = "sticker")
    public String asset;
    /**
     * Uses the same sticker destDir as asset, but only previewAsset is flagged canEmpty.
     */
    @DraftResource(canEmpty = true, destDir = "sticker")
    public String previewAsset;
    public TransformDraft transform;
    public AnimationDraft animationDraft;
    public List<KeyFrameDraft> keyFrame;
    @Deprecated
    public String previewPath;
    @Deprecated
    public String filePath;
    @Deprecated
    public String link;
}
