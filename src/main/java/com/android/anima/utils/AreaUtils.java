/*
 * Computes centred crop rectangles that cut a bitmap to a given aspect ratio.
 */
package com.android.anima.utils;

import android.graphics.Bitmap;
import android.graphics.Rect;

public final class AreaUtils {

    private AreaUtils() {
    }

    /** The largest centred part of the bitmap with the given width to height ratio. */
    public static Rect getInCenter(Bitmap bitmap, float ratio) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Too wide: keep the full height and trim the sides. A 1920x1080 bitmap at ratio 1 gives
        // (420, 0, 1500, 1080).
        if (w > h * ratio) {
            int cw = Math.round(h * ratio);
            return new Rect((w - cw) / 2, 0, (w - cw) / 2 + cw, h);
        }
        // Otherwise keep the full width and trim top and bottom. An odd leftover puts the extra
        // pixel at the bottom.
        int ch = Math.round(w / ratio);
        return new Rect(0, (h - ch) / 2, w, (h - ch) / 2 + ch);
    }
}
