/*
 * Forwards float and int parsing to NumberUtils, so whitespace trimming and the default for null
 * or malformed text behave identically there.
 */
package com.brareto.utils_standard.util;

/** Number parsing with a default; see {@link NumberUtils}. */
public final class ParseUtils {

    private ParseUtils() {
    }

    public static float parseFloat(String s, float defValue) {
        return NumberUtils.parseFloat(s, defValue);
    }

    public static int toInt(String s, int defValue) {
        return NumberUtils.parseInt(s, defValue);
    }
}
