// Stand-in for MediaPipe face detection (native ML engine, not served by any registry): lets the project's code run; reports one face over the whole image, full score.
package com.google.mediapipe.framework;

import android.graphics.Bitmap;

/** Carries the image a result belongs to. */
public class Packet {
    private final Bitmap bitmap;

    public Packet(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
