// Stand-in for the LanSong SDK (native video engine, not served by any registry): lets the project's code run; renders nothing.
package com.lansosdk.box;

import java.io.File;
import java.nio.file.Files;

/** Frames of a GIF by time; the stand-in counts the frames and decodes none. */
public class GifDecoder {
    private final String path;
    private final long frameIntervalUs;
    private int frameCount;

    public GifDecoder(String path, int width, int height, long frameIntervalUs) {
        this.path = path;
        this.frameIntervalUs = frameIntervalUs;
    }

    /** Delay of the first frame in 1/100 s (graphic control extension), 0 when none. */
    static int firstDelay(byte[] b) {
        for (int i = 0; i + 5 < b.length; i++) {
            if (b[i] == 0x21 && (b[i + 1] & 0xff) == 0xF9 && b[i + 2] == 4) {
                return (b[i + 4] & 0xff) | (b[i + 5] & 0xff) << 8;
            }
        }
        return 0;
    }

    public void start() {
        try {
            byte[] b = Files.readAllBytes(new File(path).toPath());
            for (int i = 0; i + 2 < b.length; i++) {
                if (b[i] == 0x21 && (b[i + 1] & 0xff) == 0xF9 && b[i + 2] == 4) frameCount++;
            }
            frameCount = Math.max(frameCount, 1);
        } catch (Exception e) {
            frameCount = 0;
        }
    }

    public boolean isLooping() {
        return true;
    }

    public long getDurationUs() {
        return frameCount * frameIntervalUs;
    }

    public boolean getFrame(byte[] out, long ptsUs) {
        return false;
    }

    public void release() {
        frameCount = 0;
    }
}
