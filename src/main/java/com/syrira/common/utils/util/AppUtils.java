/*
 * Another empty subclass of AppContextHolder; its private constructor forbids creating instances.
 */
package com.syrira.common.utils.util;

/** The application object of {@link com.brareto.utils_standard.util.AppContextHolder}. */
public final class AppUtils extends com.brareto.utils_standard.util.AppContextHolder {

    private AppUtils() {
    }
}
