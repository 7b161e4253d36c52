/*
 * Reads the debuggable flag through AppContextHolder, so call init only once an application is
 * reachable there.
 */
package com.brareto.utils_standard.util;

/**
 * Sets up the utilities from the application held by {@link AppContextHolder}: logging follows the
 * app's debuggable flag until a caller configures it.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void init() {
        LogUtils.config().setDebug(AppUtils.isAppDebug());
    }
}
