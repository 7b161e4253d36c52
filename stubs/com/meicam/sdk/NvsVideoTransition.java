// Stand-in for the Meishe SDK: native video engine, not served by any registry; lets the project's code run (keeps state, renders nothing).
package com.meicam.sdk;

public class NvsVideoTransition extends NvsFx {
    /** getVideoTransitionType(): 0 built-in, 1 from an asset package. */
    public static final int VIDEO_TRANSITION_TYPE_BUILTIN = 0;
    public static final int VIDEO_TRANSITION_TYPE_PACKAGE = 1;

    private final String builtinName;
    private final String packageId;
    private long duration = 1000000L;

    NvsVideoTransition(String builtinName, String packageId) {
        this.builtinName = builtinName;
        this.packageId = packageId;
    }

    public int getVideoTransitionType() {
        return packageId != null ? VIDEO_TRANSITION_TYPE_PACKAGE : VIDEO_TRANSITION_TYPE_BUILTIN;
    }

    public String getBuiltinVideoTransitionName() {
        return builtinName;
    }

    public String getVideoTransitionPackageId() {
        return packageId;
    }

    public long getVideoTransitionDuration() {
        return duration;
    }

    public void setVideoTransitionDuration(long duration, int durationMatchMode) {
        this.duration = duration;
    }
}
