/*
 * Holds a serialized role: id, name, a thumbnail asset under the role destDir, and its list of
 * motions.
 */
package com.brareto.animation_video.engine.draft;

import java.util.List;

public class RoleDraft {
    public String id;
    public String name;
    @DraftResource(destDir = "role")
    public String thumbAsset;
    public List<MotionDraft> motionList;
    @Deprecated
    public String thumbLink;
    @Deprecated
    public String thumbFilePath;

    /**
     * Leaves every field at its default; the other constructor sets id, name, thumbAsset and
     * motionList but not the deprecated fields.
     */
    public RoleDraft() {
    }

    public RoleDraft(String id, String name, String thumbAsset, List<MotionDraft> motionList) {
        this.id = id;
        this.name = name;
        this.thumbAsset = thumbAsset;
        this.motionList = motionList;
    }
}
