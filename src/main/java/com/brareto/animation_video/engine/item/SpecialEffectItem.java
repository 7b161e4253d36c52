/*
 * Describes a timed special effect with an id and a name. loadEffect takes a name, path and
 * category and reports through a ValueCallback2 of SpecialEffectItem, and drafts go through
 * applyDraft and outputDraft.
 */
package com.brareto.animation_video.engine.item;

import com.brareto.animation_video.engine.ValueCallback2;
import com.brareto.animation_video.engine.draft.SpecialEffectDraft;
import com.brareto.animation_video.engine.item.base.TimeRange2;

public interface SpecialEffectItem extends TimeRange2, Identifiable {
    String getName();

    void loadEffect(String name, String path, String category, ValueCallback2<SpecialEffectItem> callback);

    void release();

    void applyDraft(SpecialEffectDraft specialEffectDraft);

    SpecialEffectDraft outputDraft();
}
