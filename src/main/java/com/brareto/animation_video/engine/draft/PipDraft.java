/*
 * Holds a serialized picture-in-picture entry: volume, alpha, offset, video path, axis, transform,
 * keyframes, a video flag, speed and a color.
 */
package com.brareto.animation_video.engine.draft;

import com.google.gson.JsonObject;
import com.brareto.animation_video.engine.draft.base.AxisDraft;
import com.brareto.animation_video.engine.draft.base.KeyFrameDraft;
import com.brareto.animation_video.engine.draft.base.TransformDraft;

import java.util.List;

public class PipDraft {
    public static final long KEYFRAME_OFFSET = -1;
    public float volume;
    public float alpha;
    /**
     * Starts at KEYFRAME_OFFSET, which is -1, and keeps that value until something assigns it.
     */
    public long offset = KEYFRAME_OFFSET;
    @DraftResource(destDir = "pip")
    public String videoPath;
    public AxisDraft axis;
    public TransformDraft transform;
    public List<KeyFrameDraft> keyFrame;
    public boolean isVideo;
    @Deprecated
    public JsonObject colorBean;
    public double speed;
    /**
     * A boxed Integer, unlike the primitive fields, so it can hold null.
     */
    public Integer color;
}
