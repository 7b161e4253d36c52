/*
 * Holds a bitmap, a time range and a color, each set once in the constructor; ThumbLine uses the
 * range to place a bar, the color to paint it and the bitmap to fill the flag shown at its edge.
 */
package com.brareto.animation_video.editor.thumbline;

import android.graphics.Bitmap;

import com.brareto.animation_video.engine.item.base.TimeRange2;

public class BitmapThumbItem implements ThumbItem {
    private final Bitmap bitmap;
    private final TimeRange2 info;
    private final int color;

    public BitmapThumbItem(int color, Bitmap bitmap, TimeRange2 info) {
        this.color = color;
        this.bitmap = bitmap;
        this.info = info;
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public TimeRange2 getInfo() {
        return info;
    }

    @Override
    public int getColor() {
        return color;
    }
}
