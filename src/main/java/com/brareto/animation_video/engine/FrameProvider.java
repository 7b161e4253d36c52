/*
 * Declares a seekable frame source that yields a Bitmap, reports readiness, holds a position and
 * resets.
 */
package com.brareto.animation_video.engine;

import android.graphics.Bitmap;
import android.graphics.PointF;

public interface FrameProvider {
    Bitmap getBitmap();

    void seekTo(long time);

    boolean isReady();

    void setPosition(PointF position);

    PointF getPosition();

    void reset();
}
