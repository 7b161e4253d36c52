/*
 * Holds a serialized voice: volume, row index, axis, and a filePath resource under the music
 * destDir.
 */
package com.brareto.animation_video.engine.draft;

import com.brareto.animation_video.engine.draft.base.AxisDraft;

public class VoiceDraft {
    public float volume;
    @DraftResource(destDir = "music")
    public String filePath;
    public int rowIndex;
    public AxisDraft axis;
}
