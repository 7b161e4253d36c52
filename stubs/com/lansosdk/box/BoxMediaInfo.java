// Stand-in for the LanSong SDK (native video engine, not served by any registry): lets the project's code run; renders nothing.
package com.lansosdk.box;

import java.io.File;
import java.nio.file.Files;

/** Size and frame rate of a GIF, read from its header and first frame delay. */
public class BoxMediaInfo {
    private final String path;
    public int vWidth;
    public int vHeight;
    public float vFrameRate;

    public BoxMediaInfo(String path) {
        this.path = path;
    }

    public boolean prepare() {
        try {
            byte[] b = Files.readAllBytes(new File(path).toPath());
            if (b.length < 10 || b[0] != 'G' || b[1] != 'I' || b[2] != 'F') return false;
            vWidth = (b[6] & 0xff) | (b[7] & 0xff) << 8;
            vHeight = (b[8] & 0xff) | (b[9] & 0xff) << 8;
            int delay = GifDecoder.firstDelay(b);
            vFrameRate = delay > 0 ? 100f / delay : 10f;
            return vWidth > 0 && vHeight > 0;
        } catch (Exception e) {
            return false;
        }
    }

    public int getWidth() {
        return vWidth;
    }

    public int getHeight() {
        return vHeight;
    }
}
