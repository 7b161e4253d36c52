/*
 * Reads app string resources from the application context and tests text for emptiness, where null
 * counts as empty and whitespace does not.
 */
package com.brareto.utils_standard.util;

import androidx.annotation.StringRes;

/** String resources of the app and emptiness of text. */
public class StringUtils {

    protected StringUtils() {
    }

    public static String getString(@StringRes int resId) {
        return AppContextHolder.getContext().getString(resId);
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
