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
}
