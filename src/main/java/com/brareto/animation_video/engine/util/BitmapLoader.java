/*
 * Turns a path into a Bitmap when BitmapCache misses.
 */
package com.brareto.animation_video.engine.util;

import android.graphics.Bitmap;

public interface BitmapLoader {
    Bitmap loadBitmap(String path);
}
