/*
 * Answers host-detection questions by trying to load a known class name for each host. Each call
 * repeats the lookup, because nothing is cached.
 */
package com.brareto.speech;

/**
 * Which host app this module runs in, by the presence of the host's classes.
 */
public final class ModuleAppUtil {

    /**
     * Class.forName also initializes the class it finds. Only ClassNotFoundException becomes
     * false, so other loading errors propagate to the caller.
     */
    private static boolean hasClass(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** The book app (this program): its Application class is present. */
    public static boolean isBookApp() {
        return hasClass("com.ralberel.variousbook.common.App");
    }

    public static boolean isVariousBookModuleAvailable() {
        return isBookApp();
    }

    public static boolean isSSApp() {
        return hasClass("com.brareto.ssvideo.BuildConfig");
    }

    public static boolean isVCoreModuleAvailable() {
        return hasClass("com.syriRa.VCore.base.BaseApplication");
    }

    /** No moshow host is part of this program. */
    public static boolean isMoshowModuleAvailable() {
        return false;
    }

    /** Favourites are not offered in the book app. */
    public static boolean isFavoriteHidden() {
        return isBookApp();
    }
}
