// Stand-in for the Meishe SDK: native video engine, not served by any registry; lets the project's code run (keeps state, renders nothing).
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

public class NvsAudioClip extends NvsClip {
    private final List<String> fxNames = new ArrayList<>();

    NvsAudioClip(NvsTrack track, String filePath, long inPoint, long trimIn, long trimOut) {
        super(track, filePath, inPoint, trimIn, trimOut);
    }

    /** Returns the index of the appended effect. */
    public int appendFx(String fxName) {
        fxNames.add(fxName);
        return fxNames.size() - 1;
    }

    public int getFxCount() {
        return fxNames.size();
    }
}
