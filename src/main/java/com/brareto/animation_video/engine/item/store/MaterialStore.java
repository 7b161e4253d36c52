/*
 * Declares the material list: MaterialItem entries, a longest duration, clear, and conversion to
 * and from MaterialRowDraft lists.
 */
package com.brareto.animation_video.engine.item.store;

import com.brareto.animation_video.engine.draft.row.MaterialRowDraft;
import com.brareto.animation_video.engine.item.MaterialItem;

import java.util.List;

/**
 * @description: 素材
 */
public interface MaterialStore {
    long getLongestMaterialDuration();

    void clear();

    List<MaterialItem> getMaterialItems();

    List<MaterialRowDraft> outputDraft();

    void setMaterials(List<MaterialRowDraft> list);
}
