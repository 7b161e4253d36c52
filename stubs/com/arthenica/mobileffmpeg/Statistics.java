// Stand-in for mobile-ffmpeg (native FFmpeg build, not served by any registry): progress read from ffmpeg's stats line.
package com.arthenica.mobileffmpeg;

public class Statistics {
    private final long executionId;
    /**
     * Sole field here; mobile-ffmpeg also reports frames, bitrate, speed.
     */
    private final int time;

    /** time: output position in milliseconds. */
    public Statistics(long executionId, int time) {
        this.executionId = executionId;
        this.time = time;
    }

    public long getExecutionId() {
        return executionId;
    }

    public int getTime() {
        return time;
    }
}
