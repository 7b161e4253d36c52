package com.brareto.utils_standard.util;

/** Main-thread runner; see {@link ThreadUtils#runOnUiThread}. */
public final class k0 {

    private k0() {
    }

    public static void c(Runnable runnable) {
        ThreadUtils.runOnUiThread(runnable);
    }
}
