/*
 * Grabs single video frames from a file path with MediaMetadataRetriever, optionally scaled, and
 * makes video thumbnails with ThumbnailUtils; every failure is caught and returned as null.
 */
package com.brareto.video_trim;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

/**
 * Frame grabbing by path, used when the Uri-based retriever fails. Times are in seconds.
 */
public class VideoFrameDecoder {

    public static Bitmap getThumbnail(String pathName) {
        try {
            return ThumbnailUtils.createVideoThumbnail(pathName, MediaStore.Images.Thumbnails.MINI_KIND);
        } catch (Throwable t) {
            return null;
        }
    }

    public static Bitmap getFrame(String pathName, float timeSeconds) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(pathName);
            // Seconds become microseconds, so 2.5 s gives 2,500,000; OPTION_CLOSEST_SYNC returns
            // the nearest sync frame, which may lie a little away from the requested time.
            return retriever.getFrameAtTime((long) (timeSeconds * 1000_000L), MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (Throwable t) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Throwable ignored) {
            }
        }
    }

    public static Bitmap getScaledFrame(String pathName, float timeSeconds, int width, int height) {
        Bitmap frame = getFrame(pathName, timeSeconds);
        if (frame == null || width <= 0 || height <= 0) {
            return frame;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(frame, width, height, false);
        // createScaledBitmap can return the same bitmap when the size already matches, and
        // recycling it then would destroy the result.
        if (scaled != frame) {
            frame.recycle();
        }
        return scaled;
    }
}
