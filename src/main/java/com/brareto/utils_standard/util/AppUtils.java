/*
 * Reads the package record, application info and meta-data through the context of
 * AppContextHolder. Lookups that fail give fixed values, "" for texts and -1 for the version code,
 * instead of an exception.
 */
package com.brareto.utils_standard.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Facts about the running app from its package record.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * Flags 0 asks for the basic record only; when the own package is not found this yields null,
     * which each caller turns into its default.
     */
    private static PackageInfo packageInfo() {
        Context context = AppContextHolder.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersionName() {
        return getAppVersionName();
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        // -1 marks that the record could not be read; otherwise the int versionCode field is
        // returned as is.
        return info == null ? -1 : info.versionCode;
    }

    public static String getAppName() {
        Context context = AppContextHolder.getContext();
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static boolean isAppDebug() {
        // FLAG_DEBUGGABLE is one bit of the flags mask, so the AND is nonzero exactly when the
        // installed app is debuggable.
        return (AppContextHolder.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Whether a package of that name is installed. */
    public static boolean isInstalled(String packageName) {
        try {
            AppContextHolder.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** A string from the application's manifest meta-data, or "" when absent. */
    public static String getMetaData(String key) {
        Context context = AppContextHolder.getContext();
        try {
            // GET_META_DATA is needed here, or metaData stays null and every key reads as "".
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = ai.metaData == null ? null : ai.metaData.get(key);
            // String.valueOf turns values of other types into text, e.g. an integer 5 becomes "5".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
