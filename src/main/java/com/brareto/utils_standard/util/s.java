package com.brareto.utils_standard.util;

/** Integer parsing with a default; see {@link NumberUtils#parseInt}. */
public final class s {

    private s() {
    }

    public static int b(String text, int defValue) {
        return NumberUtils.parseInt(text, defValue);
    }
}
