/*
 * Carries a draft folder path and the path of the cover image to set for that draft.
 */
package com.brareto.animation_video.model;

public class SetDraftCover {
    public SetDraftCover(String draftDirPath, String coverPath) {
        this.draftDirPath = draftDirPath;
        this.coverPath = coverPath;
    }

    public String draftDirPath,coverPath;
}
