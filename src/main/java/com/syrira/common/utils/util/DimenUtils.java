/*
 * Adds nothing to DensityUtil and cannot be instantiated, owing to its private constructor.
 */
package com.syrira.common.utils.util;

/** dp and sp conversions of {@link com.brareto.utils_standard.util.DensityUtil}. */
public final class DimenUtils extends com.brareto.utils_standard.util.DensityUtil {

    private DimenUtils() {
    }
}
