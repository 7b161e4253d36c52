// Stand-in for the Meishe SDK: native video engine, not served by any registry; lets the project's code run (keeps state, renders nothing).
package com.meicam.sdk;

public class NvsTrackAnimatedSticker extends NvsAnimatedSticker {
    private long inPoint;
    private long outPoint;
    private boolean separateProgress;

    NvsTrackAnimatedSticker(long inPoint, long duration, String packageId, String customImagePath) {
        super(packageId, customImagePath);
        this.inPoint = inPoint;
        this.outPoint = inPoint + duration;
    }

    public long getInPoint() {
        return inPoint;
    }

    public long getOutPoint() {
        return outPoint;
    }

    public long changeInPoint(long newInPoint) {
        if (newInPoint < outPoint) {
            inPoint = Math.max(0, newInPoint);
        }
        return inPoint;
    }

    public long changeOutPoint(long newOutPoint) {
        if (newOutPoint > inPoint) {
            outPoint = newOutPoint;
        }
        return outPoint;
    }

    public void movePosition(long offset) {
        long shift = Math.max(offset, -inPoint);
        inPoint += shift;
        outPoint += shift;
    }

    public void enableSeparateProgressMode(boolean enable) {
        separateProgress = enable;
    }
}
