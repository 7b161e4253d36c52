/*
 * Tells whether text matches a precompiled email pattern: word parts before the @, a domain with
 * at least one dot after it; null never matches.
 */
package com.brareto.utils_standard.util;

import java.util.regex.Pattern;

/** Text patterns. */
public final class RegexUtils {

    private static final Pattern EMAIL = Pattern.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");

    private RegexUtils() {
    }

    public static boolean isEmail(CharSequence input) {
        return input != null && EMAIL.matcher(input).matches();
    }
}
