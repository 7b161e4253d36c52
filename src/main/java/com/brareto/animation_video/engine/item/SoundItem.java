/*
 * Describes a sound clip: a span time range with a volume, an id and a name, supporting SoundDraft
 * drafts. copy and withPaths each return a SoundItem, and unlike MusicItem it declares no getPath.
 */
package com.brareto.animation_video.engine.item;

import com.brareto.animation_video.engine.draft.DraftSupport;
import com.brareto.animation_video.engine.draft.SoundDraft;
import com.brareto.animation_video.engine.item.base.SpanTimeRange;
import com.brareto.animation_video.engine.item.base.Volume;

public interface SoundItem extends SpanTimeRange, Volume, Identifiable, DraftSupport<SoundDraft> {

    SoundItem copy();

    String getName();

    void release();

    SoundItem withPaths(String path, String category);

    void applyDraft(SoundDraft soundDraft);
}
