/*
 * Plain public fields with no initial values, so an unset adjustment reads 0 and axis reads null.
 */
package com.brareto.animation_video.engine.draft;

import com.brareto.animation_video.engine.draft.base.AxisDraft;

/**
 * Serialized colour adjustment (palette) of a scene.
 */
public class PaletteDraft {
    public float brightness;
    public float contrast;
    public float saturation;
    public float sharpen;
    public float vignetting;
    public AxisDraft axis;
}
