/*
 * Builds a new SimpleDateFormat per call, since that class is not thread-safe.
 */
package com.brareto.utils_standard.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates as text. */
public final class DateFormatter {

    private DateFormatter() {
    }

    /** "2024-05-01 13:45". */
    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    /** The current time for a file name, e.g. "20240501_134501_123". */
    public static String timestamp() {
        // Locale.US keeps the digits ASCII whatever the device locale.
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }
}
