package com.brareto.utils_standard.util;

/** Screen size; see {@link ScreenUtils}. */
public final class z {

    private z() {
    }

    /** Screen height. */
    public static int c() {
        return ScreenUtils.getScreenHeight();
    }

    /** Screen width. */
    public static int d() {
        return ScreenUtils.getScreenWidth();
    }
}
