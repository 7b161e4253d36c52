/*
 * Converts by Resources.getSystem(), so the device's display metrics apply, not an Activity's own
 * configuration; the many overloads all end in dp2px, sp2px or px2sp.
 */
package com.brareto.utils_standard.util;

import android.content.res.Resources;

/** dp and sp to pixels, rounded, by the display's density. */
public class DensityUtil {

    protected DensityUtil() {
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        // Negative inputs truncate toward zero instead.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static int dp(int dp) {
        return dp2px((float) dp);
    }

    public static int dpToPx(int dp) {
        return dp2px((float) dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int sp2px(float sp) {
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int sp2px(int sp) {
        return sp2px((float) sp);
    }

    public static int sp(int sp) {
        return sp2px((float) sp);
    }

    public static int px2sp(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
