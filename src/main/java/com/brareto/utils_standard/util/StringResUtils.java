/*
 * Turns a string resource id into text by forwarding to StringUtils.getString on the application
 * context.
 */
package com.brareto.utils_standard.util;

import androidx.annotation.StringRes;

/** String resources of the app; see {@link StringUtils#getString}. */
public final class StringResUtils {

    private StringResUtils() {
    }

    public static String getString(@StringRes int resId) {
        return StringUtils.getString(resId);
    }
}
