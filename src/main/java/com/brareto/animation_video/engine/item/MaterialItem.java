/*
 * Describes a material placed on the timeline: a timed element with a path, an id, timestamps and
 * a Track of TypedTimeRange entries. It exposes lock, selection and readiness flags and a
 * ClipEditor transform. rename and copy each return a MaterialItem, and its state goes out and
 * back in through MaterialDraft.
 */
package com.brareto.animation_video.engine.item;

import com.brareto.animation_video.engine.Element;
import com.brareto.animation_video.engine.draft.MaterialDraft;
import com.brareto.animation_video.engine.item.base.Track;
import com.brareto.animation_video.engine.item.base.TimeRange2;
import com.brareto.animation_video.engine.item.base.TimestampList;
import com.brareto.animation_video.engine.item.base.TypedTimeRange;
import com.brareto.animation_video.engine.clip.ClipEditor;

public interface MaterialItem extends TimeRange2, Element, Track<TypedTimeRange>, TimestampList, Identifiable {

    String getPath();

    MaterialItem rename(String newName);

    MaterialItem copy();

    boolean isLocked();

    void setSelected(boolean selected);

    boolean isSelected();

    boolean isReady();

    void release();

    MaterialDraft outputDraft();

    void applyDraft(MaterialDraft materialDraft);

    ClipEditor getTransform();
}
