/*
 * Parses int and float values out of text, trimming surrounding whitespace first and falling back
 * to the caller's default for null or unparsable input; toInt and parseIntOrDefault are plain
 * aliases of parseInt.
 */
package com.brareto.utils_standard.util;

/** Parses numbers from text, with a default for null, blank or malformed text. */
public final class NumberUtils {

    private NumberUtils() {
    }

    public static int parseInt(String s, int defValue) {
        if (s == null) {
            return defValue;
        }
        try {
            // Trimming lets " 42 " parse as 42, while "4.2", "" and "2147483648" (past the int
            // range) throw NumberFormatException and yield defValue.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static int toInt(String s, int defValue) {
        return parseInt(s, defValue);
    }

    public static int parseIntOrDefault(String s, int defValue) {
        return parseInt(s, defValue);
    }

    public static float parseFloat(String s, float defValue) {
        if (s == null) {
            return defValue;
        }
        try {
            return Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
