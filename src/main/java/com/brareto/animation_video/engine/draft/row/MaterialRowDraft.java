/*
 * Holds the material drafts of that row; nothing here sets the list, so it may be null.
 */
package com.brareto.animation_video.engine.draft.row;

import com.brareto.animation_video.engine.draft.MaterialDraft;

import java.util.List;

/**
 * One row (track) of a scene draft.
 */
public class MaterialRowDraft {
    public List<MaterialDraft> materialList;
}
