/*
 * Supplies the bitmap, time range and color that ThumbLine uses to draw one bar and its flag.
 */
package com.brareto.animation_video.editor.thumbline;

import android.graphics.Bitmap;

import com.brareto.animation_video.engine.item.base.TimeRange2;

public interface ThumbItem {
    Bitmap getBitmap();

    TimeRange2 getInfo();

    int getColor();
}
