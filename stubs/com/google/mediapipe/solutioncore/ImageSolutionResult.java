// Stand-in for MediaPipe face detection (native ML engine, not served by any registry): lets the project's code run; reports one face over the whole image, full score.
package com.google.mediapipe.solutioncore;

import android.graphics.Bitmap;

import com.google.mediapipe.framework.Packet;

public class ImageSolutionResult {
    protected Packet imagePacket;
    protected long timestamp;

    public long timestamp() {
        return timestamp;
    }

    public Bitmap inputBitmap() {
        return imagePacket == null ? null : imagePacket.getBitmap();
    }
}
