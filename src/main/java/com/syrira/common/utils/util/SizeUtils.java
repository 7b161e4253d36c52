/*
 * Puts the inherited density conversions in this package under this name, instances blocked.
 */
package com.syrira.common.utils.util;

/** dp and sp conversions of {@link com.brareto.utils_standard.util.DensityUtil}. */
public final class SizeUtils extends com.brareto.utils_standard.util.DensityUtil {

    private SizeUtils() {
    }
}
