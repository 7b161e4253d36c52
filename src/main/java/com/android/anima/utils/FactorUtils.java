/*
 * Parses the trailing digits of a string and maps them into a small range.
 */
package com.android.anima.utils;

/** Reads the number a factor type ends with, such as "Left_2" -> 2. */
public final class FactorUtils {

    private FactorUtils() {
    }

    /** The trailing number, or 1 when there is none. */
    public static int parseFactor(String factorType) {
        if (factorType == null) {
            return 1;
        }
        int end = factorType.length();
        int start = end;
        // Walks back over the trailing digits; "Left" or "" stops at once and yields 1.
        while (start > 0 && Character.isDigit(factorType.charAt(start - 1))) {
            start--;
        }
        // Only the first nine trailing digits are parsed, so the value fits an int: "A1234567890"
        // gives 123456789.
        return start == end ? 1 : Integer.parseInt(factorType.substring(start, Math.min(end, start + 9)));
    }

    /** One of the six slide directions, 0 to 5. */
    public static int getTransiteDirection(String factorType) {
        // floorMod keeps the result in 0..5: "Left_8" gives 2, "Left_6" gives 0, and no digits
        // gives 1.
        return Math.floorMod(parseFactor(factorType), 6);
    }
}
