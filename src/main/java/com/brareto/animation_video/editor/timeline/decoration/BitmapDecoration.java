/*
 * Draws a bitmap inside a square whose side is the height minus twice PADDING. The drawn size
 * keeps the bitmap's aspect ratio unless a target size is given. Afterward the canvas moves right
 * past what was drawn, so the next decoration follows. Zero targets, as passed by createBitmap,
 * select aspect fitting. Positive targets from createScaledBitmap are clamped to the square.
 */
package com.brareto.animation_video.editor.timeline.decoration;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.brareto.utils_standard.util.DensityUtil;

public class BitmapDecoration implements Decoration {

    public static final int PADDING = DensityUtil.dp2px(2f);
    private final Bitmap bitmap;
    private final Rect sourceRect;
    private final Rect destRect;
    private final int targetWidth;
    private final int targetHeight;

    BitmapDecoration(Bitmap bitmap, int width, int height) {
        this.bitmap = bitmap;
        this.targetWidth = width;
        this.targetHeight = height;
        sourceRect = new Rect();
        destRect = new Rect();
    }

    @Override
    public int measure(int width, int height) {
        // Both ratios share the divisor h, so the test is width greater than height. For a tall
        // bitmap, h=40 and 50x100 give w=20 and return 40 - (20 - 10) = 30.
        int h = height - PADDING * 2;


        if (bitmap.getWidth()*1f / h > bitmap.getHeight()*1f / h) {
            return h;
        }

        float w = h * (bitmap.getWidth()*1f / bitmap.getHeight());
        return h - (int) (h / 2 - w / 2);
    }

    @Override
    public void draw(Canvas canvas, int width, int height) {
        // Translating first makes every destination rect relative to INSET and PADDING.
        canvas.translate(INSET, PADDING);

        int h = height - PADDING * 2;
        // Fixed-target case. For example, h=40 with target 30x60 gives drawWidth 30 and drawHeight
        // 40, so the rect is centered at left 5, top 0, right 35, bottom 40.
        if (targetWidth > 0 && targetHeight > 0) {
            int drawWidth = Math.min(targetWidth, h);
            int drawHeight = Math.min(targetHeight, h);

            destRect.left = (h - drawWidth) / 2;
            destRect.top = (h - drawHeight) / 2;
            destRect.right = destRect.left + drawWidth;
            destRect.bottom = destRect.top + drawHeight;

        } else if (bitmap.getWidth()*1f / h > bitmap.getHeight()*1f / h) {
            float w = h * (bitmap.getHeight()*1f / bitmap.getWidth());
            destRect.left = 0;
            destRect.top = (int) (h / 2 - w / 2);
            destRect.right = h;
            destRect.bottom = (int) (destRect.top + w);
        } else {
            // Tall bitmap: full height, centered horizontally. For example, h=40 and 50x100 give
            // w=20, so the rect runs from 10,0 to 30,40.
            float w = h * (bitmap.getWidth()*1f / bitmap.getHeight());
            destRect.left = (int) (h / 2 - w / 2);
            destRect.top = 0;
            destRect.right = (int) (destRect.left + w);
            destRect.bottom = h;
        }

        // sourceRect and destRect are reused across calls instead of being allocated per draw, so
        // each draw overwrites them.
        sourceRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawBitmap(bitmap, sourceRect, destRect, null);
        // The canvas advances by the drawn width alone, not by the left offset too. The net
        // horizontal shift is INSET plus that width, and the vertical PADDING shift is undone.
        canvas.translate(destRect.width(), 0);
        canvas.translate(0, -PADDING);
    }
}
