/*
 * Holds a serialized sound with the same fields as MusicDraft, and its asset also uses the music
 * destDir.
 */
package com.brareto.animation_video.engine.draft;

import com.brareto.animation_video.engine.draft.base.AxisDraft;

public class SoundDraft {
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
