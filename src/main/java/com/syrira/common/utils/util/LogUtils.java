/*
 * Puts the inherited logging helpers in this package, with instances blocked.
 */
package com.syrira.common.utils.util;

/** Logging of {@link com.brareto.utils_standard.util.LogUtils}. */
public final class LogUtils extends com.brareto.utils_standard.util.LogUtils {

    private LogUtils() {
    }
}
