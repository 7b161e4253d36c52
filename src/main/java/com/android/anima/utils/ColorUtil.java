/*
 * Rebuilds a colour with a new alpha channel while keeping red, green and blue.
 */
package com.android.anima.utils;

import android.graphics.Color;

public final class ColorUtil {

    private ColorUtil() {
    }

    /** The colour with its alpha replaced by alpha, 0 to 255. */
    public static int withAlpha(int color, float alpha) {
        // Rounded, then clamped: 127.6 gives 128, 300 gives 255 and -5 gives 0.
        int a = Math.max(0, Math.min(255, Math.round(alpha)));
        return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
    }
}
