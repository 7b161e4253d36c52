/*
 * Describes a voice clip: a span time range with a volume, an id and a path, supporting VoiceDraft
 * drafts; copy returns another VoiceItem.
 */
package com.brareto.animation_video.engine.item;

import com.brareto.animation_video.engine.draft.DraftSupport;
import com.brareto.animation_video.engine.draft.VoiceDraft;
import com.brareto.animation_video.engine.item.base.SpanTimeRange;
import com.brareto.animation_video.engine.item.base.Volume;

public interface VoiceItem extends SpanTimeRange, Volume, Identifiable, DraftSupport<VoiceDraft> {


    /**
     * Redeclares getId from Identifiable with the same signature.
     */
    @Override
    int getId();

    VoiceItem copy();

    String getPath();

    void release();

    void applyDraft(VoiceDraft voiceDraft);
}
