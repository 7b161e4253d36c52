/*
 * Draws one bitmap scaled to cover the whole canvas and centred, so any overflow on one axis is
 * cut off. A zoom grows linearly across the adapter's frames; index counts from this adapter's own
 * first frame.
 */
package com.android.anima.scene.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.android.anima.AniDrawer;

/**
 * Draws a bitmap covering the canvas (cropped to fill, centred) during its frames, zooming in by
 * zoomPercent over them. It comes in over its first third, at most 30 frames.
 */
public class ImageAdapter extends AniDrawer {
    private final Bitmap bitmap;
    private final int startFrame;
    private final int endFrame;
    private final int zoomPercent;

    public ImageAdapter(Bitmap bitmap, int zoomPercent, int startFrame, int endFrame, int appearFrames) {
        this.bitmap = bitmap;
        this.zoomPercent = zoomPercent;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        // An explicit appear length wins. Otherwise it is a third of the span, capped at 30:
        // frames 0 to 120 give min(40, 30) = 30.
        this.appearFrameCount = appearFrames > 0 ? appearFrames : Math.min((endFrame - startFrame) / 3, 30);
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int index) {
        if (bitmap == null || bitmap.isRecycled() || index < 0 || index >= endFrame - startFrame) {
            return;
        }
        // The cover scale is the larger of the two ratios. A 1080x1080 bitmap on 720x1280 takes
        // 1280/1080 ≈ 1.185 and overflows the width.
        float scale = Math.max(canvas.getWidth() / (float) bitmap.getWidth(), canvas.getHeight() / (float) bitmap.getHeight());
        // With zoomPercent 20 at index 60 of 120 the scale is multiplied by 1.1; the max keeps an
        // empty span from dividing by zero.
        scale *= 1 + zoomPercent / 100f * index / Math.max(endFrame - startFrame, 1);
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        float left = (canvas.getWidth() - w) / 2;
        float top = (canvas.getHeight() - h) / 2;
        canvas.drawBitmap(bitmap, null, new RectF(left, top, left + w, top + h), paint);
    }
}
