/*
 * Presents a sticker item as a draggable STICKER clip, converting its in and out durations to
 * frames and exposing its sub-items and its path as the label.
 */
package com.brareto.animation_video.editor.clip;

import com.brareto.animation_video.engine.TimeConverter;
import com.brareto.animation_video.engine.core.ElementType;
import com.brareto.animation_video.engine.item.StickerItem;
import com.brareto.animation_video.engine.item.base.TypedItem;

import java.util.List;

/**
 * A sticker clip: it is draggable and its type is STICKER.
 */
public class StickerClip extends Clip<StickerItem> {
    private final TrackItem.ElementListener listener;

    public StickerClip(final StickerItem item, final TimeConverter timeline, final TrackItem.ElementListener listener) {
        super(item, timeline);
        this.listener = listener;
    }

    @Override
    public boolean isDraggable() {
        return true;
    }

    @Override
    public ElementType getType() {
        return ElementType.STICKER;
    }

    @Override
    public void notifyTrim(final boolean start, final int value) {
        // Trim changes are only forwarded, so the listener passed in at construction must be
        // non-null.
        listener.onChanged(start, value);
    }

    public int getStartFrame() {
        // The converted value is truncated to an int, as in the base class.
        return (int) timeline.toFrames(element.getInDuration());
    }

    public int getEndFrame() {
        return (int) timeline.toFrames(element.getOutDuration());
    }

    public List<? extends TypedItem> getSubElements() {
        return element.getItems();
    }

    public String getLabel() {
        return element.getPath();
    }
}
