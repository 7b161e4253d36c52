// Stand-in for the LanSong SDK (native video engine, not served by any registry): lets the project's code run; renders nothing.
package com.lansosdk.box;

import android.graphics.Bitmap;

/** A still picture shown from startTimeUs to endTimeUs. */
public class BitmapLayer extends Layer {
    private final Bitmap bitmap;
    private final long startTimeUs;
    private final long endTimeUs;

    BitmapLayer(int padWidth, int padHeight, Bitmap bitmap, long startTimeUs, long endTimeUs) {
        super(padWidth, padHeight);
        this.bitmap = bitmap;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
        scaledWidth = bitmap.getWidth();
        scaledHeight = bitmap.getHeight();
    }
}
