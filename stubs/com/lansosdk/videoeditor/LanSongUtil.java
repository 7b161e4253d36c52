// Stand-in for the LanSong SDK (native video engine, not served by any registry): lets the project's code run; renders nothing.
package com.lansosdk.videoeditor;

public class LanSongUtil {
    /** A bitrate for H.264 at the given pixel count: 4 bits per pixel, at least 1 Mbps. */
    public static int getSuggestBitRate(int pixels) {
        return Math.max(1000000, pixels * 4);
    }
}
