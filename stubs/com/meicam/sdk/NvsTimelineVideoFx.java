// Stand-in for the Meishe SDK: native video engine, not served by any registry; lets the project's code run (keeps state, renders nothing).
package com.meicam.sdk;

public class NvsTimelineVideoFx extends NvsFx {
    private final String builtinName;
    private final String packageId;
    private long inPoint;
    private long outPoint;
    private float filterIntensity = 1;

    NvsTimelineVideoFx(String builtinName, String packageId, long inPoint, long duration) {
        this.builtinName = builtinName;
        this.packageId = packageId;
        this.inPoint = inPoint;
        this.outPoint = inPoint + duration;
    }

    public String getBuiltinTimelineVideoFxName() {
        return builtinName;
    }

    public String getTimelineVideoFxPackageId() {
        return packageId;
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

    /**
     * The intensity is only stored and read back, while the SDK blends the effect with it.
     */
    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
    }

    public float getFilterIntensity() {
        return filterIntensity;
    }
}
