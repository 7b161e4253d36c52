// Stand-in for Matisse (a modified fork, not served by any registry): picks media from the device's MediaStore.
package com.zhihu.matisse.Utils;

import android.app.Application;

/** The running Application, from the process's activity thread. */
public final class Utils {
    private Utils() {
    }

    public static Application getApp() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
