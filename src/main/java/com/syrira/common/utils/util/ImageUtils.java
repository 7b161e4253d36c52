/*
 * Offers only the inherited members of the utils_standard ImageUtils; instances cannot be created.
 */
package com.syrira.common.utils.util;

/** The image helpers of {@link com.brareto.utils_standard.util.ImageUtils}. */
public final class ImageUtils extends com.brareto.utils_standard.util.ImageUtils {

    private ImageUtils() {
    }
}
