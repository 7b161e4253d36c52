/*
 * Holds a serialized caption with its text, row index and time axis. It also carries styling for
 * the text, background, stroke and projection, along with spacing and alignment. The remaining
 * fields hold the font, bubble and rich-word assets, the transform, animation and keyframes, and
 * deprecated path and link fields.
 */
package com.brareto.animation_video.engine.draft;

import com.brareto.animation_video.engine.draft.base.AnimationDraft;
import com.brareto.animation_video.engine.draft.base.AxisDraft;
import com.brareto.animation_video.engine.draft.base.KeyFrameDraft;
import com.brareto.animation_video.engine.draft.base.TransformDraft;

import java.util.List;

public class CaptionDraft {
    public int rowIndex;
    public AxisDraft axis;
    public String text;
    public int align;
    @Deprecated
    public int lineAlign;
    public String textColor;
    public float textAlpha;
    public String bgColor;
    public float bgAlpha;
    public String strokeColor;
    public String projectionColor;
    /**
     * The bubble, font and rich-word assets are all flagged canEmpty, and each names its own
     * destDir.
     */
    @DraftResource(canEmpty = true, destDir = "bubble")
    public String bubbleAsset;
    public String bubbleId;
    public float strokeAlpha;
    public float strokeWidth;
    public boolean enableStroke;
    public int projectionType;
    public float wordSpace;
    public TransformDraft transform;
    @DraftResource(canEmpty = true, destDir = "font")
    public String fontAsset;
    @DraftResource(canEmpty = true, destDir = "richWord")
    public String richWordAsset;
    public String richWordId;
    public AnimationDraft animationDraft;
    public List<KeyFrameDraft> keyFrame;
    /**
     * Deprecated fields are still public fields next to the asset fields, so they stay part of
     * this class's shape.
     */
    @Deprecated
    public String fontPath;
    @Deprecated
    public String bubblePath;
    @Deprecated
    public String bubbleLink;
    @Deprecated
    public String richWordPath;
    @Deprecated
    public String richWordLink;
    @Deprecated
    public String fontLink;
}
