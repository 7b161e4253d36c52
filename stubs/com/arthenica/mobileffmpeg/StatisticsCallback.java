// Stand-in for mobile-ffmpeg (native FFmpeg build, not served by any registry).
package com.arthenica.mobileffmpeg;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
