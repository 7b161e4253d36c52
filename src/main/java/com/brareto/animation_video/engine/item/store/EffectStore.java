/*
 * Declares three effect kinds: filters, palettes and special effects. Filters and special effects
 * are added from an id, a name and a path, while palettes are added at the playhead. Each kind is
 * read both as items and as drafts, and is restored from a draft list with its setter.
 * getLongestEffectDuration returns a single long duration.
 */
package com.brareto.animation_video.engine.item.store;

import com.brareto.animation_video.engine.draft.FilterDraft;
import com.brareto.animation_video.engine.draft.PaletteDraft;
import com.brareto.animation_video.engine.draft.SpecialEffectDraft;
import com.brareto.animation_video.engine.item.FilterItem;
import com.brareto.animation_video.engine.item.PaletteItem;
import com.brareto.animation_video.engine.item.SpecialEffectItem;

import java.util.List;

/**
 * @description: 滤镜和调色
 */
public interface EffectStore {
    List<FilterItem> getFilterItems();

    PaletteItem addPaletteAtPlayhead();

    long getLongestEffectDuration();

    List<FilterDraft> getFilterDrafts();

    List<PaletteItem> getPaletteItems();

    List<PaletteDraft> getPalettes();

    List<SpecialEffectItem> getSpecialEffectItems();

    List<SpecialEffectDraft> getSpecialEffects();

    void setFilters(List<FilterDraft> list);

    void setPalettes(List<PaletteDraft> list);

    void setSpecialEffects(List<SpecialEffectDraft> list);

    SpecialEffectItem addSpecialEffect(String id, String name, String path);

    FilterItem addFilter(String id, String name, String path);
}
