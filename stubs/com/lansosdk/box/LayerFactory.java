// Stand-in for the LanSong SDK (native video engine, not served by any registry): lets the project's code run; renders nothing.
package com.lansosdk.box;

import android.graphics.Bitmap;

/** Makes layers for the drawing pads of com.lansosdk.videoeditor. */
public final class LayerFactory {
    private LayerFactory() {
    }

    public static Layer bitmap(int padWidth, int padHeight, Bitmap bitmap, long startTimeUs, long endTimeUs) {
        return new BitmapLayer(padWidth, padHeight, bitmap, startTimeUs, endTimeUs);
    }

    public static Layer video(int padWidth, int padHeight, LSOVideoOption option) {
        return new VideoLayer(padWidth, padHeight, option);
    }

    public static CanvasLayer canvas(int padWidth, int padHeight) {
        return new CanvasLayer(padWidth, padHeight);
    }
}
