/*
 * Holds the picture-in-picture drafts of that row; the list may be null, since nothing here sets
 * it.
 */
package com.brareto.animation_video.engine.draft.row;

import com.brareto.animation_video.engine.draft.PipDraft;

import java.util.List;

/**
 * One row (track) of a scene draft.
 */
public class PipRowDraft {
    public List<PipDraft> pipDraftList;
}
