/*
 * Holds a serialized special effect: asset id, an asset under special_effect, name, time axis, and
 * deprecated path and link.
 */
package com.brareto.animation_video.engine.draft;

import com.brareto.animation_video.engine.draft.base.AxisDraft;

public class SpecialEffectDraft {
    public String assetId;
    @DraftResource(destDir = "special_effect")
    public String asset;
    public String name;
    public AxisDraft axis;
    @Deprecated
    public String assetFilePath;
    @Deprecated
    public String link;
}
