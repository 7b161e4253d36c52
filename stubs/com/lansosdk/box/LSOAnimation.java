// Stand-in for the LanSong SDK (native video engine, not served by any registry): lets the project's code run; renders nothing.
package com.lansosdk.box;

/** A timed effect on the drawing pad; times in microseconds. */
public class LSOAnimation {
    protected long startTimeUs;
    protected long durationUs;

    public void setStartTimeUs(long startTimeUs) {
        this.startTimeUs = startTimeUs;
    }

    public long getDurationUs() {
        return durationUs;
    }

    protected boolean isInTimeRange(long timeUs) {
        return timeUs >= startTimeUs && timeUs <= startTimeUs + durationUs;
    }

    /** Size of the layer it runs on, and the pad's size to fall back to. */
    protected void setSize(int width, int height, int defaultWidth, int defaultHeight) {
    }

    /** Draws on the layer's texture at timeUs and returns the texture to show. */
    public int draw(int textureId, Layer layer, long timeUs) {
        return textureId;
    }

    protected void onRelease() {
    }
}
