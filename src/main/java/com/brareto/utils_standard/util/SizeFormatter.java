/*
 * Turns a byte count into text, dividing by 1024 until the value drops below 1024 or the largest
 * unit, TB, is reached.
 */
package com.brareto.utils_standard.util;

import java.util.Locale;

/** Byte counts as text, e.g. 1536 gives "1.50KB". */
public final class SizeFormatter {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private SizeFormatter() {
    }

    public static String format(long bytes) {
        if (bytes < 0) {
            return "0B";
        }
        double size = bytes;
        int unit = 0;
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        // Whole bytes print without decimals, as 1023 giving "1023B"; Locale.US keeps the decimal
        // point a dot, and 2^50 bytes stays in TB as "1024.00TB".
        return unit == 0 ? bytes + "B" : String.format(Locale.US, "%.2f%s", size, UNITS[unit]);
    }
}
