// Stand-in for the LanSong SDK (native video engine, not served by any registry): lets the project's code run; renders nothing.
package com.lansosdk.box;

import android.graphics.Canvas;

public interface CanvasRunnable {
    void onDrawCanvas(CanvasLayer layer, Canvas canvas, long presentationTimeUs);
}
