// Stand-in for the Meishe SDK: native video engine, not served by any registry; lets the project's code run (keeps state, renders nothing).
// Reads the file's facts with MediaMetadataRetriever, or with the machine's ffprobe where that has none.
package com.meicam.sdk;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class NvsAVFileInfo {
    public static final int AV_FILE_TYPE_AUDIOVIDEO = 0;
    public static final int AV_FILE_TYPE_AUDIO = 1;
    public static final int AV_FILE_TYPE_IMAGE = 2;

    private static final String IMAGE_EXTENSIONS = ",jpg,jpeg,png,webp,bmp,gif,heic,";

    private int type = AV_FILE_TYPE_AUDIO;
    private long duration;
    private int width;
    private int height;
    private int rotation;
    private boolean hasVideo;

    public int getAVFileType() {
        return type;
    }

    /** Microseconds. */
    public long getDuration() {
        return duration;
    }

    /**
     * streamIndex is ignored in this stub, so every index gets the one size read for the file. The
     * SDK answers for the stream that is asked for.
     */
    public NvsSize getVideoStreamDimension(int streamIndex) {
        return new NvsSize(width, height);
    }

    /** Quarter turns clockwise, 0..3. */
    public int getVideoStreamRotation(int streamIndex) {
        // As with the dimension, streamIndex is ignored here and every index gets the file's
        // single rotation.
        return rotation;
    }

    static NvsAVFileInfo read(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        NvsAVFileInfo info = new NvsAVFileInfo();
        String name = path.toLowerCase(Locale.ROOT);
        String ext = name.substring(name.lastIndexOf('.') + 1);
        if (IMAGE_EXTENSIONS.contains("," + ext + ",")) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            info.type = AV_FILE_TYPE_IMAGE;
            info.width = options.outWidth;
            info.height = options.outHeight;
            return info;
        }
        if (!info.readWithRetriever(path) && !info.readWithFfprobe(path)) {
            return null;
        }
        info.type = info.hasVideo ? AV_FILE_TYPE_AUDIOVIDEO : AV_FILE_TYPE_AUDIO;
        return info;
    }

    private boolean readWithRetriever(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (ms == null) {
                return false;
            }
            duration = Long.parseLong(ms) * 1000;
            hasVideo = "yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO));
            width = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            rotation = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)) / 90 % 4;
            return true;
        } catch (RuntimeException e) {
            return false;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private boolean readWithFfprobe(String path) {
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                    "format=duration:stream=codec_type,width,height:stream_side_data=rotation",
                    "-of", "default=nw=1", path).redirectErrorStream(true).start();
            process.getOutputStream().close();
            boolean found = false;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    int eq = line.indexOf('=');
                    if (eq < 0) {
                        continue;
                    }
                    String key = line.substring(0, eq);
                    String value = line.substring(eq + 1);
                    if (key.equals("duration") && !value.equals("N/A")) {
                        duration = Math.round(Double.parseDouble(value) * 1000000);
                        found = true;
                    } else if (key.equals("codec_type") && value.equals("video")) {
                        hasVideo = true;
                    } else if (key.equals("width") && width == 0) {
                        width = parseInt(value);
                    } else if (key.equals("height") && height == 0) {
                        height = parseInt(value);
                    } else if (key.equals("rotation")) {
                        rotation = Math.floorMod(-Math.round(Float.parseFloat(value) / 90), 4);
                    }
                }
            }
            return process.waitFor() == 0 && found;
        } catch (Exception e) {
            return false;
        }
    }

    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
