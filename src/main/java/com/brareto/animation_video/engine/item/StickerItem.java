/*
 * Describes a sticker: a timed element with an id, a path, timestamps and a Track of
 * TypedTimeRange entries, written to and read from a StickerDraft. copy returns another
 * StickerItem.
 */
package com.brareto.animation_video.engine.item;

import com.brareto.animation_video.engine.Element;
import com.brareto.animation_video.engine.draft.StickerDraft;
import com.brareto.animation_video.engine.item.base.Track;
import com.brareto.animation_video.engine.item.base.TimeRange2;
import com.brareto.animation_video.engine.item.base.TimestampList;
import com.brareto.animation_video.engine.item.base.TypedTimeRange;

public interface StickerItem extends TimeRange2, Element, Track<TypedTimeRange>, TimestampList, Identifiable {

    StickerDraft outputDraft();

    StickerItem copy();

    String getPath();

    void applyDraft(StickerDraft stickerDraft);
}
