// Stand-in for mobile-ffmpeg (native FFmpeg build, not served by any registry): log levels of Debian's ffmpeg.
package com.arthenica.mobileffmpeg;

public enum Level {
    /**
     * Unlike mobile-ffmpeg's Level, lacks AV_LOG_STDERR and AV_LOG_QUIET.
     */
    AV_LOG_PANIC, AV_LOG_FATAL, AV_LOG_ERROR, AV_LOG_WARNING, AV_LOG_INFO, AV_LOG_VERBOSE, AV_LOG_DEBUG, AV_LOG_TRACE;

    /** Level of the "[name]" prefix that ffmpeg writes with -loglevel level+...; INFO when unknown. */
    static Level fromName(String name) {
        try {
            return valueOf("AV_LOG_" + name.toUpperCase(java.util.Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return AV_LOG_INFO;
        }
    }
}
