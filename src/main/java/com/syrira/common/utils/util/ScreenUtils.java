/*
 * Puts the inherited screen-size helpers in this package; the private constructor blocks
 * instances.
 */
package com.syrira.common.utils.util;

/** Screen size of {@link com.brareto.utils_standard.util.ScreenUtils}. */
public final class ScreenUtils extends com.brareto.utils_standard.util.ScreenUtils {

    private ScreenUtils() {
    }
}
