// Stand-in for mobile-ffmpeg (native FFmpeg build, not served by any registry): callbacks and the output of the last run.
package com.arthenica.mobileffmpeg;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Config {
    private static final Pattern LEVEL = Pattern.compile("^\\[(\\w+)\\] ?(.*)$", Pattern.DOTALL);
    private static final Pattern TIME = Pattern.compile("time=\\s*(-?)(\\d+):(\\d+):(\\d+)(?:\\.(\\d+))?");

    private static volatile LogCallback logCallback;
    private static volatile StatisticsCallback statisticsCallback;
    private static volatile String lastCommandOutput = "";

    public static void enableLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    public static String getLastCommandOutput() {
        return lastCommandOutput;
    }

    static void setLastCommandOutput(String output) {
        lastCommandOutput = output;
    }

    /** Handles one stderr line of ffmpeg run with "-loglevel level+info"; returns its text. */
    static String onLine(long executionId, String line) {
        // The callbacks get only a level, the text and a time in milliseconds parsed from ffmpeg's
        // stderr; with no log callback set the line goes nowhere, where the library writes it to
        // the Android log.
        Level level = Level.AV_LOG_INFO;
        String text = line;
        Matcher m = LEVEL.matcher(line);
        if (m.matches()) {
            level = Level.fromName(m.group(1));
            text = m.group(2);
        }
        LogCallback log = logCallback;
        if (log != null) {
            log.apply(new LogMessage(executionId, level, text));
        }
        StatisticsCallback stats = statisticsCallback;
        Matcher t = TIME.matcher(text);
        if (stats != null && (text.startsWith("frame=") || text.startsWith("size=")) && t.find()) {
            long ms = (Long.parseLong(t.group(2)) * 3600 + Long.parseLong(t.group(3)) * 60
                    + Long.parseLong(t.group(4))) * 1000;
            if (t.group(5) != null) {
                ms += Math.round(Double.parseDouble("0." + t.group(5)) * 1000);
            }
            stats.apply(new Statistics(executionId, (int) (t.group(1).isEmpty() ? ms : -ms)));
        }
        return text;
    }
}
