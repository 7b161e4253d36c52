/*
 * Turns a "w:h" screen size string into the aspect ratio used for the drawing canvas.
 */
package com.android.anima.api;

public final class AVScreenSize {

    private AVScreenSize() {
    }

    /** Width over height of a "w:h" screen size; 9:16 when it cannot be read. */
    public static float getCanvasRatio(String screenSize) {
        if (screenSize != null) {
            String[] parts = screenSize.split(":");
            try {
                // A missing or extra colon, or a height of zero or less, falls through to the
                // default; e.g. "16:9" gives about 1.78 and "3:4:5" gives 0.5625.
                if (parts.length == 2 && Float.parseFloat(parts[1]) > 0) {
                    // Only the height is checked, so "0:16" gives 0.
                    return Float.parseFloat(parts[0]) / Float.parseFloat(parts[1]);
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return 9f / 16f;
    }
}
