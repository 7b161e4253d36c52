// Stand-in for the Meishe SDK: native video engine, not served by any registry; lets the project's code run (keeps state, renders nothing).
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

public class NvsVideoClip extends NvsClip {
    /** getVideoType(): 0 video file, 1 still image. */
    public static final int VIDEO_CLIP_TYPE_AV = 0;
    public static final int VIDEO_CLIP_TYPE_IMAGE = 1;

    private final int videoType;
    private final List<NvsVideoFx> fxs = new ArrayList<>();
    private float opacity = 1;
    private int extraVideoRotation;
    private boolean imageMotionAnimationEnabled = true;
    private int imageMotionMode;
    private float panValue;
    private float scanValue;

    NvsVideoClip(NvsTrack track, String filePath, long inPoint, long trimIn, long trimOut, int videoType) {
        super(track, filePath, inPoint, trimIn, trimOut);
        this.videoType = videoType;
    }

    public int getVideoType() {
        return videoType;
    }

    public NvsVideoFx appendBuiltinFx(String fxName) {
        return insertBuiltinFx(fxName, fxs.size());
    }

    public NvsVideoFx insertBuiltinFx(String fxName, int fxIndex) {
        NvsVideoFx fx = new NvsVideoFx(fxName);
        fxs.add(Math.max(0, Math.min(fxIndex, fxs.size())), fx);
        for (int i = 0; i < fxs.size(); i++) {
            fxs.get(i).index = i;
        }
        return fx;
    }

    public boolean removeFx(int fxIndex) {
        if (fxIndex < 0 || fxIndex >= fxs.size()) {
            return false;
        }
        fxs.remove(fxIndex);
        for (int i = 0; i < fxs.size(); i++) {
            fxs.get(i).index = i;
        }
        return true;
    }

    public int getFxCount() {
        return fxs.size();
    }

    public NvsVideoFx getFxByIndex(int fxIndex) {
        return fxIndex >= 0 && fxIndex < fxs.size() ? fxs.get(fxIndex) : null;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public float getOpacity() {
        return opacity;
    }

    /** Rotation in quarter turns (0..3). */
    public void setExtraVideoRotation(int rotation) {
        extraVideoRotation = rotation;
    }

    public int getExtraVideoRotation() {
        return extraVideoRotation;
    }

    public void setImageMotionAnimationEnabled(boolean enabled) {
        imageMotionAnimationEnabled = enabled;
    }

    public void setImageMotionMode(int mode) {
        imageMotionMode = mode;
    }

    public void setPanAndScan(float pan, float scan) {
        panValue = pan;
        scanValue = scan;
    }
}
