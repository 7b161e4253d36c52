/*
 * Puts the inherited soft-keyboard helpers in this package; the private constructor blocks
 * instances.
 */
package com.syrira.common.utils.util;

/** Soft keyboard of {@link com.brareto.utils_standard.util.KeyboardUtils}. */
public final class KeyboardUtils extends com.brareto.utils_standard.util.KeyboardUtils {

    private KeyboardUtils() {
    }
}
