/*
 * Writes to logcat through one path: each public method picks a priority and hands its values to
 * emit. emit drops the call when the shared Config has logging off or the priority is below its
 * level; otherwise it asks format for a tag and a message. With zero or one value the tag is the
 * class's own TAG; with more, the first value is either a pattern filled by the rest or the tag,
 * and the rest are joined by spaces.
 */
package com.brareto.utils_standard.util;

import android.util.Log;

import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * Logcat logging with one switch and a lowest level. With more than one value the first is the
 * tag, unless it is a format string, which the others fill.
 */
public class LogUtils {

    private static final String TAG = "LogUtils";
    /**
     * One Config for all calls, so a change made through config() applies to every later log call.
     */
    private static final Config CONFIG = new Config();

    /**
     * Protected, so subclasses can exist while other code uses the static methods.
     */
    protected LogUtils() {
    }

    public static Config config() {
        return CONFIG;
    }

    public static void log(Object... contents) {
        emit(Log.DEBUG, contents);
    }

    public static void print(Object... contents) {
        emit(Log.DEBUG, contents);
    }

    public static void logWithTag(String tag, Object... contents) {
        // prepend makes the tag the first value. logWithTag("T") with no further values leaves one
        // value, so "T" becomes the message under TAG. A tag containing "%" is first tried as a
        // format pattern.
        emit(Log.DEBUG, prepend(tag, contents));
    }

    public static void logId(Object id) {
        // One String value, so format logs it under TAG.
        emit(Log.DEBUG, "id:" + id);
    }

    public static void d(Object... contents) {
        emit(Log.DEBUG, contents);
    }

    public static void i(Object... contents) {
        emit(Log.INFO, contents);
    }

    public static void info(Object... contents) {
        emit(Log.INFO, contents);
    }

    public static void w(Object... contents) {
        emit(Log.WARN, contents);
    }

    public static void warn(Object... contents) {
        emit(Log.WARN, contents);
    }

    public static void e(Object... contents) {
        emit(Log.ERROR, contents);
    }

    public static void error(Object... contents) {
        emit(Log.ERROR, contents);
    }

    private static Object[] prepend(String tag, Object[] contents) {
        // One slot longer than contents, with the tag at index 0 and the values shifted right by
        // one.
        Object[] all = new Object[contents.length + 1];
        all[0] = tag;
        System.arraycopy(contents, 0, all, 1, contents.length);
        return all;
    }

    /** Returns {tag, message} for the values handed to a log call. */
    static String[] format(Object... contents) {
        // Reached by a call with no values, or by an explicit (Object[]) null.
        if (contents == null || contents.length == 0) {
            return new String[]{TAG, ""};
        }
        if (contents.length == 1) {
            return new String[]{TAG, String.valueOf(contents[0])};
        }
        Object first = contents[0];
        Object[] rest = new Object[contents.length - 1];
        System.arraycopy(contents, 1, rest, 0, rest.length);
        // For example ("%d items", 3) gives {TAG, "3 items"}. Values beyond what the pattern uses
        // are ignored. A pattern that cannot take its values, such as "%d" given a String, throws,
        // and the first value becomes the tag instead.
        if (first instanceof String && ((String) first).contains("%")) {
            try {
                return new String[]{TAG, String.format(Locale.getDefault(), (String) first, rest)};
            } catch (IllegalFormatException notAFormat) {
                // not a format string: the first value is the tag
            }
        }
        // For example ("net", "a", 1) gives {"net", "a 1"}. A null value is appended as "null".
        StringBuilder sb = new StringBuilder();
        for (Object o : rest) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(o);
        }
        return new String[]{String.valueOf(first), sb.toString()};
    }

    private static void emit(int priority, Object... contents) {
        // Checked before format, so dropped calls cost no formatting. For example, after
        // setLevel(Log.WARN), which is 5, d and i (3 and 4) are dropped while w and e are written.
        if (!CONFIG.debug || priority < CONFIG.level) {
            return;
        }
        String[] tm = format(contents);
        Log.println(priority, tm[0], tm[1]);
    }

    public static final class Config {
        private boolean debug = true;
        private int level = Log.VERBOSE;

        public Config setDebug(boolean debug) {
            this.debug = debug;
            // Returns this so setters chain, as in config().setDebug(true).setLevel(Log.INFO).
            return this;
        }

        /** Lowest priority written, as in {@link Log} (2 verbose ... 6 error). */
        public Config setLevel(int level) {
            this.level = level;
            return this;
        }
    }
}
