/*
 * A voice style option that Gson maps from voice_name, voice_icon and voice_style. The
 * three-argument constructor builds local entries such as the empty option in RoleStyleData.
 */
package com.brareto.speech.bean;

import com.google.gson.annotations.SerializedName;

// 语音风格类型
public class VoiceStyleItem {
    // 选项名称
    @SerializedName("voice_name")
    public String name;
    // 选项图标
    @SerializedName("voice_icon")
    public String icon;
    //  选项ID
    @SerializedName("voice_style")
    public String idName;

    public VoiceStyleItem() {
    }

    public VoiceStyleItem(String name, String icon, String idName) {
        this.name = name;
        this.icon = icon;
        this.idName = idName;
    }
}
