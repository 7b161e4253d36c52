/*
 * Holds the draft data for up to three animations of one item: an in, an out and a period
 * animation. Each is described by the same five public fields: an asset string, a duration, an
 * asset id, and a deprecated link and path.
 */
package com.brareto.animation_video.engine.draft.base;

import com.brareto.animation_video.engine.draft.DraftResource;

public class AnimationDraft {
    /**
     * Only the three asset fields are marked as draft resources. Each has canEmpty = true and the
     * same destination directory.
     */
    @DraftResource(canEmpty = true, destDir = "caption_anim")
    public String inAnimAsset;
    @Deprecated
    public String inAnimAssetLink;
    public long inDuration;
    public String inAnimAssetId;
    @Deprecated
    public String inAnimAssetPath;
    @DraftResource(canEmpty = true, destDir = "caption_anim")
    public String outAnimAsset;
    @Deprecated
    public String outAnimAssetLink;
    public long outDuration;
    public String outAnimAssetId;
    @Deprecated
    public String outAnimAssetPath;
    @DraftResource(canEmpty = true, destDir = "caption_anim")
    public String periodAnimAsset;
    @Deprecated
    public String periodAnimAssetLink;
    public long periodDuration;
    public String periodAnimAssetId;
    @Deprecated
    public String periodAnimAssetPath;
}
