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
    /**
     * Names and return types differ here: getFilters and addPalette return special-effect items,
     * getMaterials returns palette items, and getFilter and addFilter return filter items.
     */
    List<FilterItem> getFilter();

    PaletteItem getCurrentEffect();

    long getLongestEffectDuration();

    List<FilterDraft> getFilterDrafts();

    List<PaletteItem> getMaterials();

    List<PaletteDraft> getPalettes();

    List<SpecialEffectItem> getFilters();

    List<SpecialEffectDraft> getSpecialEffects();

    void setFilters(List<FilterDraft> list);

    void setPalettes(List<PaletteDraft> list);

    void setSpecialEffects(List<SpecialEffectDraft> list);

    SpecialEffectItem addPalette(String id, String name, String path);

    FilterItem addFilter(String id, String name, String path);
}
