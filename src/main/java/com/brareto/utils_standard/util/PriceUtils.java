/*
 * Reads a price from text as a whole number through NumberUtils.parseInt, so "12.50" is not whole
 * and yields the default.
 */
package com.brareto.utils_standard.util;

/** Prices sent as text; see {@link NumberUtils}. */
public final class PriceUtils {

    private PriceUtils() {
    }

    /** The price in the text, or the default when the text holds no whole number. */
    public static int pricePersistence(String s, int defValue) {
        return NumberUtils.parseInt(s, defValue);
    }
}
