/*
 * Pairs an icon resource, an effect id and a display name for each voice effect, and supplies the
 * fixed list of supported effects.
 */
package com.brareto.speech.bean;

import com.brareto.speech.R;

import java.util.ArrayList;
import java.util.List;

public class VoiceToneItem {
    public int iconId;
    public String fxId;
    public String name;

    public VoiceToneItem() {
    }

    public VoiceToneItem(int iconId, String fxId, String name) {
        this.iconId = iconId;
        this.fxId = fxId;
        this.name = name;
    }

    /**
     * Builds a new list on each call, so callers may change it freely. The first of its seven
     * entries, named 无 (none), has a null fxId, while the other six carry English effect names as
     * ids.
     */
    public static List<VoiceToneItem> genSupportList() {
        List<VoiceToneItem> list = new ArrayList<>();
        list.add(new VoiceToneItem(R.mipmap.ts_voice_trans_close, null, "无"));
        list.add(new VoiceToneItem(R.mipmap.ts_voice_trans_female, "Female Voice", "女声"));
        list.add(new VoiceToneItem(R.mipmap.ts_voice_trans_male, "Male Voice", "男声"));
        list.add(new VoiceToneItem(R.mipmap.ts_voice_trans_cartoon, "Cartoon Voice", "卡通"));
        list.add(new VoiceToneItem(R.mipmap.ts_voice_trans_reverb, "Audio Reverb", "混响"));
        list.add(new VoiceToneItem(R.mipmap.ts_voice_trans_wahwah, "Audio Wahwah", "电子"));
        list.add(new VoiceToneItem(R.mipmap.ts_voice_trans_echo, "Audio Echo", "回声"));
        return list;
    }

}
