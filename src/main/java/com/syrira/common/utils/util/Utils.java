/*
 * Puts the inherited application holder in this package; ResourceUtil shares the same parent.
 */
package com.syrira.common.utils.util;

/** The application object of {@link com.brareto.utils_standard.util.AppContextHolder}. */
public final class Utils extends com.brareto.utils_standard.util.AppContextHolder {

    private Utils() {
    }
}
