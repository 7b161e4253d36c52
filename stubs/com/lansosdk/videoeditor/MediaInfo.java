// Stand-in for the LanSong SDK (native video engine, not served by any registry): lets the project's code run; renders nothing.
// Reads the file's facts with MediaMetadataRetriever, or with the machine's ffprobe where that has none.
package com.lansosdk.videoeditor;

import android.media.MediaMetadataRetriever;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class MediaInfo {
    public final String filePath;
    /** Seconds; 0 when there is no such stream. */
    public float aDuration;
    public float vDuration;
    public int vWidth;
    public int vHeight;

    public MediaInfo(String filePath) {
        this.filePath = filePath;
    }

    public boolean prepare() {
        if (filePath == null || !new File(filePath).isFile()) {
            return false;
        }
        return readWithRetriever() || readWithFfprobe();
    }

    public boolean isHaveAudio() {
        return aDuration > 0;
    }

    public boolean isHaveVideo() {
        return vDuration > 0;
    }

    private boolean readWithRetriever() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (ms == null) {
                return false;
            }
            float seconds = Long.parseLong(ms) / 1000f;
            if ("yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO))) {
                aDuration = seconds;
            }
            if ("yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO))) {
                vDuration = seconds;
                vWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                vHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            }
            return aDuration > 0 || vDuration > 0;
        } catch (RuntimeException e) {
            return false;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private boolean readWithFfprobe() {
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                    "stream=codec_type,duration,width,height", "-of", "default=nw=1", filePath)
                    .redirectErrorStream(true).start();
            process.getOutputStream().close();
            String type = "";
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    int eq = line.indexOf('=');
                    if (eq < 0) {
                        continue;
                    }
                    String key = line.substring(0, eq);
                    String value = line.substring(eq + 1);
                    if (key.equals("codec_type")) {
                        type = value;
                    } else if (key.equals("width") && type.equals("video")) {
                        vWidth = Integer.parseInt(value);
                    } else if (key.equals("height") && type.equals("video")) {
                        vHeight = Integer.parseInt(value);
                    } else if (key.equals("duration") && !value.equals("N/A")) {
                        if (type.equals("audio")) {
                            aDuration = Float.parseFloat(value);
                        } else if (type.equals("video")) {
                            vDuration = Float.parseFloat(value);
                        }
                    }
                }
            }
            return process.waitFor() == 0 && (aDuration > 0 || vDuration > 0);
        } catch (Exception e) {
            return false;
        }
    }
}
