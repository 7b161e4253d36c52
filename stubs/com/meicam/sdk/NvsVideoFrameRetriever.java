// Stand-in for the Meishe SDK: native video engine, not served by any registry; lets the project's code run (keeps state, renders nothing).
// Frames come from the platform's MediaMetadataRetriever.
package com.meicam.sdk;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public class NvsVideoFrameRetriever {
    private final String path;
    private MediaMetadataRetriever retriever;

    NvsVideoFrameRetriever(String path) {
        this.path = path;
    }

    /** timestamp in microseconds; the frame is scaled to videoFrameHeight keeping its aspect. */
    public Bitmap getFrameAtTimeWithCustomVideoFrameHeight(long timestamp, int videoFrameHeight) {
        try {
            if (retriever == null) {
                retriever = new MediaMetadataRetriever();
                retriever.setDataSource(path);
            }
            Bitmap frame = retriever.getFrameAtTime(timestamp, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame == null || frame.getHeight() <= 0 || videoFrameHeight <= 0) {
                return frame;
            }
            int width = Math.max(1, Math.round(frame.getWidth() * (float) videoFrameHeight / frame.getHeight()));
            return Bitmap.createScaledBitmap(frame, width, videoFrameHeight, true);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public Bitmap getFrameAtTime(long timestamp, int videoFrameHeightGrade) {
        // The height grade is ignored in this stub, so the frame comes back at the size the
        // platform decodes it; the SDK's own retriever scales the frame to the height that the
        // grade names.
        return getFrameAtTimeWithCustomVideoFrameHeight(timestamp, 0);
    }

    public void release() {
        if (retriever != null) {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
            retriever = null;
        }
    }
}
