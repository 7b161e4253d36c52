/*
 * Pairs the role options and style options delivered together as lists.
 */
package com.brareto.speech.bean;

import java.util.ArrayList;
import java.util.List;

public class RoleStyleData {

    public List<RoleTab> role;
    public List<VoiceStyleItem> style;

    public static RoleStyleData addEmptyOption(RoleStyleData roleStyleData) {
        if (roleStyleData == null) {
            roleStyleData = new RoleStyleData();
            roleStyleData.role = new ArrayList<>();
            roleStyleData.style = new ArrayList<>();
        }
        // Inserting at index 0 puts the default role and the empty style first. A non-null
        // argument must already have both lists, and calling this twice adds the options twice.
        roleStyleData.role.add(0, new RoleTab("默认", ""));
        roleStyleData.style.add(0, new VoiceStyleItem("无", "", ""));
        return roleStyleData;
    }

}
