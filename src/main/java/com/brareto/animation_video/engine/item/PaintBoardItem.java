/*
 * Describes a paint-board item: a timed element with an id, a path, timestamps and a Track of
 * TypedTimeRange entries. It holds child PaintBoardItems in a list that is replaced as a whole
 * through setChildren. It goes out and back in through PaintBoardDraft, and copy returns another
 * PaintBoardItem.
 */
package com.brareto.animation_video.engine.item;

import com.brareto.animation_video.engine.Element;
import com.brareto.animation_video.engine.draft.PaintBoardDraft;
import com.brareto.animation_video.engine.item.base.Track;
import com.brareto.animation_video.engine.item.base.TimeRange2;
import com.brareto.animation_video.engine.item.base.TimestampList;
import com.brareto.animation_video.engine.item.base.TypedTimeRange;

import java.util.List;

public interface PaintBoardItem extends TimeRange2, Element, Track<TypedTimeRange>, TimestampList, Identifiable {

    PaintBoardItem copy();

    @Override
    int getId();

    String getPath();

    @Override
    void release();

    void applyDraft(PaintBoardDraft draft);

    PaintBoardDraft outputDraft();

    List<PaintBoardItem> getChildren();

    void setChildren(List<PaintBoardItem> children);
}
