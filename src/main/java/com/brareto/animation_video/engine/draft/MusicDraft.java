/*
 * Holds a serialized music track: volume, name, an asset under the music destDir, row index, time
 * axis, and deprecated path and link.
 */
package com.brareto.animation_video.engine.draft;

import com.brareto.animation_video.engine.draft.base.AxisDraft;

public class MusicDraft {
    public float volume;
    public String name;
    @DraftResource(destDir = "music")
    public String asset;
    public int rowIndex;
    public AxisDraft axis;
    @Deprecated
    public String filePath;
    @Deprecated
    public String link;
}
