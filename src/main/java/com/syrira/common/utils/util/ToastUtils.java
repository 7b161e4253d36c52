/*
 * Puts the inherited toast helpers in this package, with instances blocked.
 */
package com.syrira.common.utils.util;

/** Toasts of {@link com.brareto.utils_standard.util.ToastUtils}. */
public final class ToastUtils extends com.brareto.utils_standard.util.ToastUtils {

    private ToastUtils() {
    }
}
