/*
 * Describes a timed filter with an id, a name, a path and an adjustable intensity. loadFilter
 * takes a name, path and category and reports through a ValueCallback2 of FilterItem, and drafts
 * go through applyDraft and outputDraft.
 */
package com.brareto.animation_video.engine.item;

import com.brareto.animation_video.engine.ValueCallback2;
import com.brareto.animation_video.engine.draft.FilterDraft;
import com.brareto.animation_video.engine.item.base.TimeRange2;

public interface FilterItem extends TimeRange2, Identifiable {

    String getName();

    String getPath();

    float getIntensity();

    void setIntensity(float intensity);

    void release();

    void applyDraft(FilterDraft filterDraft);

    FilterDraft outputDraft();

    void loadFilter(String name, String path, String category, ValueCallback2<FilterItem> callback);
}
