/*
 * Masks drawing to a path with an offscreen layer: beginClip opens the layer, the caller draws,
 * and endClip erases everything outside the path and merges the layer back. The calls must come in
 * pairs on the same canvas, and without a path the layer is merged back unchanged.
 */
package com.android.anima.base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Keeps only the part of what is drawn between beginClip and endClip that lies inside the clip
 * path. The path may be set after the drawing, as long as it is set before endClip.
 */
public class ClipLayer {
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path clipPath;
    /**
     * -1 means no layer is open, which makes an endClip without a matching beginClip do nothing.
     */
    private int saveCount = -1;

    public ClipLayer() {
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setClipPath(Path path) {
        clipPath = path;
    }

    public void beginClip(Canvas canvas) {
        // With null bounds and paint the layer covers the whole canvas, so the CLEAR below erases
        // only this layer's pixels and not what lay under it.
        saveCount = canvas.saveLayer(null, null);
    }

    public void endClip(Canvas canvas) {
        if (saveCount < 0) {
            return;
        }
        if (clipPath != null) {
            // Copied so the caller's path keeps its own fill type.
            Path outside = new Path(clipPath);
            // The inverse fill covers everything outside the path, and CLEAR wipes exactly those
            // pixels.
            outside.setFillType(Path.FillType.INVERSE_WINDING);
            canvas.drawPath(outside, clearPaint);
        }
        // Restoring to the saved count also closes any saves the drawing left open.
        canvas.restoreToCount(saveCount);
        saveCount = -1;
    }
}
