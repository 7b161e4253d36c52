/*
 * Holds a serialized material placed on a row, with its time axis, asset and preview, crop and
 * scene-material flags, transform, animation and keyframes.
 */
package com.brareto.animation_video.engine.draft;

import com.brareto.animation_video.engine.draft.base.AnimationDraft;
import com.brareto.animation_video.engine.draft.base.AxisDraft;
import com.brareto.animation_video.engine.draft.base.KeyFrameDraft;
import com.brareto.animation_video.engine.draft.base.TransformDraft;

import java.util.List;

public class MaterialDraft {
    public boolean hasCrop;
    public AxisDraft axis;
    @DraftResource(destDir = "material")
    public String asset;
    /**
     * previewPath has no DraftResource annotation, unlike asset, so it names no destDir.
     */
    public String previewPath;
    public int rowIndex;
    public TransformDraft transform;
    public boolean isSceneMaterial;
    public AnimationDraft animationDraft;
    public List<KeyFrameDraft> keyFrame;
    @Deprecated
    public String filePath;
    @Deprecated
    public String link;
}
