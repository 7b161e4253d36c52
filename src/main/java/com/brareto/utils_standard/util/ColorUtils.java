/*
 * Formats colour ints; both methods give the same text.
 */
package com.brareto.utils_standard.util;

/** Colour ints as "#AARRGGBB" text, which Color.parseColor reads back. */
public final class ColorUtils {

    private ColorUtils() {
    }

    public static String toColorString(int color) {
        // Eight digits keep the alpha byte even when zero: 0x00FF00 gives "#0000FF00".
        return String.format("#%08X", color);
    }

    public static String convertColor(int color) {
        return toColorString(color);
    }
}
