/*
 * Bundles the original width and height of a media item with its crop area, kept both as a float
 * ratio rectangle and as an integer Rect.
 */
package com.brareto.animation_video.engine.draft.base;

import android.graphics.Rect;
import android.graphics.RectF;

public class CropInfo {
    /**
     * 原始宽高
     */
    public int oriWidth;
    public int oriHeight;

    /**
     * 裁剪的比例区域
     */
    public RectF cropRect;

    /**
     * 实际裁剪区域
     */
    public Rect realCropRect;

    /**
     * Leaves both rectangles null and both sizes 0, so callers fill in the fields afterwards.
     */
    public CropInfo() {

    }

    public CropInfo(int oriWidth, int oriHeight, RectF cropRect, Rect realCropRect) {
        this.oriWidth = oriWidth;
        this.oriHeight = oriHeight;
        this.cropRect = cropRect;
        this.realCropRect = realCropRect;
    }
}
