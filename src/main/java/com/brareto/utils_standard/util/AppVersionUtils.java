/*
 * Forwards to AppUtils, so the same fallbacks apply: -1 for the code and "" for the name when
 * unreadable.
 */
package com.brareto.utils_standard.util;

/** Version of the running app; see {@link AppUtils}. */
public final class AppVersionUtils {

    private AppVersionUtils() {
    }

    public static int getVersionCode() {
        return AppUtils.getVersionCode();
    }

    public static String getVersionName() {
        return AppUtils.getAppVersionName();
    }
}
