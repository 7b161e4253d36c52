/*
 * Checks whether a package is installed by forwarding the name unchanged to AppUtils.isInstalled.
 */
package com.brareto.utils_standard.util;

/** Installed packages; see {@link AppUtils#isInstalled}. */
public final class PackageUtils {

    private PackageUtils() {
    }

    public static boolean isInstalled(String packageName) {
        return AppUtils.isInstalled(packageName);
    }
}
