/*
 * Holds a serialized filter: asset id, an asset under the filter destDir, name, intensity, time
 * axis, and deprecated path and link.
 */
package com.brareto.animation_video.engine.draft;

import com.brareto.animation_video.engine.draft.base.AxisDraft;

public class FilterDraft {
    public String assetId;
    @DraftResource(destDir = "filter")
    public String asset;
    public String name;
    public float intensity;
    public AxisDraft axis;
    @Deprecated
    public String assetFilePath;
    @Deprecated
    public String link;
}
