/*
 * Null comes back both when the Intent is missing and when it lacks the path extra, so callers
 * check one value.
 */
package com.syrira.paint;

import android.content.Intent;

/**
 * Reads the result that PaintMainActivity hands back.
 */
public class PaintHelper {

    public static final String EXTRA_RESULT_CACHE_PATH = "extra_result_cache_path";

    public static String getResultPath(Intent data) {
        return data == null ? null : data.getStringExtra(EXTRA_RESULT_CACHE_PATH);
    }
}
