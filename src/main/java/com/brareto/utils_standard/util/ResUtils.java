/*
 * Looks up an app string resource by forwarding to StringUtils.getString, which reads it from the
 * application context.
 */
package com.brareto.utils_standard.util;

import androidx.annotation.StringRes;

/** String resources of the app; see {@link StringUtils#getString}. */
public final class ResUtils {

    private ResUtils() {
    }

    public static String getString(@StringRes int resId) {
        return StringUtils.getString(resId);
    }
}
