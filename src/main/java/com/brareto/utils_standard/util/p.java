package com.brareto.utils_standard.util;

/** Debug log; see {@link LogUtils#d}. */
public final class p {

    private p() {
    }

    public static void l(String message) {
        LogUtils.d(message);
    }
}
