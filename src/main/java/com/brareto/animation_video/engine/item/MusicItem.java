/*
 * Describes a music clip: a span time range with a volume, an id, a name and a path, supporting
 * MusicDraft drafts. copy and withPaths each return a MusicItem.
 */
package com.brareto.animation_video.engine.item;

import com.brareto.animation_video.engine.draft.DraftSupport;
import com.brareto.animation_video.engine.draft.MusicDraft;
import com.brareto.animation_video.engine.item.base.SpanTimeRange;
import com.brareto.animation_video.engine.item.base.Volume;

public interface MusicItem extends SpanTimeRange, Volume, Identifiable, DraftSupport<MusicDraft> {

    MusicItem copy();

    String getName();

    void release();

    MusicItem withPaths(String path, String category);

    String getPath();

    void applyDraft(MusicDraft musicDraft);
}
