// Stand-in for the LanSong SDK (native video engine, not served by any registry): lets the project's code run; renders nothing.
package com.lansosdk.box;

import java.io.File;
import java.io.FileNotFoundException;

/** How a video file is used as a layer: crop, looping, sound. */
public class LSOVideoOption {
    public final String videoPath;
    private int cropX;
    private int cropY;
    private int cropWidth;
    private int cropHeight;
    private boolean looping;
    private boolean audioMute;

    public LSOVideoOption(String videoPath) throws FileNotFoundException {
        if (videoPath == null || !new File(videoPath).isFile()) {
            throw new FileNotFoundException("video not found: " + videoPath);
        }
        this.videoPath = videoPath;
    }

    public void setCropRect(int x, int y, int width, int height) {
        cropX = x;
        cropY = y;
        cropWidth = width;
        cropHeight = height;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setAudioMute() {
        audioMute = true;
    }
}
