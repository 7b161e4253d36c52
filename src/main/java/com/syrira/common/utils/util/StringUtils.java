/*
 * Puts the inherited text helpers in this package; the private constructor blocks instances.
 */
package com.syrira.common.utils.util;

/** Text helpers of {@link com.brareto.utils_standard.util.StringUtils}. */
public final class StringUtils extends com.brareto.utils_standard.util.StringUtils {

    private StringUtils() {
    }
}
