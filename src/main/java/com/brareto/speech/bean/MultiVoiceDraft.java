/*
 * Groups a list of synthesized segments with a background audio path, trim range and volume.
 */
package com.brareto.speech.bean;

import java.util.List;

public class MultiVoiceDraft {
    public String bgAudioPath;
    public long bgTrimStart;
    public long bgTrimEnd;
    public float bgVolume;
    public List<MultiVoiceResult> draftList;
}
