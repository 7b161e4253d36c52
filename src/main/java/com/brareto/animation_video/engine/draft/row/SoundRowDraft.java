/*
 * Holds the sound drafts of that row; nothing here sets the list, so it may be null.
 */
package com.brareto.animation_video.engine.draft.row;

import com.brareto.animation_video.engine.draft.SoundDraft;

import java.util.List;

/**
 * One row (track) of a scene draft.
 */
public class SoundRowDraft {
    public List<SoundDraft> soundList;
}
