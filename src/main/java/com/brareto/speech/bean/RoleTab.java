/*
 * A role option whose name and id Gson reads from voice_name and voice_role; the no-argument
 * constructor lets Gson build instances.
 */
package com.brareto.speech.bean;

import com.google.gson.annotations.SerializedName;

public class RoleTab {
    // 选项名称
    @SerializedName("voice_name")
    public String name;
    // 选项ID
    @SerializedName("voice_role")
    public String idName;

    public RoleTab() {
    }

    public RoleTab(String name, String idName) {
        this.name = name;
        this.idName = idName;
    }
}
