// Stand-in for the LanSong SDK (native video engine, not served by any registry): lets the project's code run; renders nothing.
package com.lansosdk.box;

/** Moves the layer in a straight line from one point to another over a time span (microseconds). */
public class MoveAnimation extends Animation {
    private final long startTimeUs;
    private final long durationUs;
    private final int startX;
    private final int startY;
    private final int endX;
    private final int endY;

    public MoveAnimation(long startTimeUs, long durationUs, int startX, int startY, int endX, int endY) {
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    @Override
    public void run(Layer layer, long presentationTimeUs) {
        if (layer == null || presentationTimeUs < startTimeUs) {
            return;
        }
        float f = durationUs <= 0 ? 1 : Math.min(1f, (float) (presentationTimeUs - startTimeUs) / durationUs);
        layer.setPosition(startX + (endX - startX) * f, startY + (endY - startY) * f);
    }
}
