/*
 * Wraps one caption item as a draggable clip, exposing its text and sub-items and reporting edge
 * trims to a listener.
 */
package com.brareto.animation_video.editor.clip;

import com.brareto.animation_video.engine.TimeConverter;
import com.brareto.animation_video.engine.core.ElementType;
import com.brareto.animation_video.engine.item.CaptionItem;
import com.brareto.animation_video.engine.item.base.TypedItem;

import java.util.List;

/**
 * 字幕组件类
 */

public class CaptionElement extends Clip<CaptionItem> {
    private final TrackItem.ElementListener listener;

    /**
     * The listener is called without a null check whenever a trim is reported, so it must be
     * non-null.
     */
    public CaptionElement(CaptionItem element, TimeConverter timeline, TrackItem.ElementListener listener) {
        super(element, timeline);
        this.listener = listener;
    }

    /**
     * 获取字幕宽度
     */
    public int getWidth() {
        // Converts the caption's in duration with the shared timeline and narrows it to int;
        // getHeight does the same with the out duration.
        return (int) timeline.toFrames(element.getInDuration());
    }

    public int getHeight() {
        return (int) timeline.toFrames(element.getOutDuration());
    }

    /**
     * 获取子元素列表
     */
    public List<? extends TypedItem> getSubtitles() {
        return element.getItems();
    }

    public String getText() {
        return element.getText();
    }

    @Override
    public boolean isDraggable() {
        return true;
    }

    @Override
    public ElementType getType() {
        return ElementType.CAPTION;
    }

    @Override
    public void notifyTrim(boolean isStart, int distance) {
        listener.onChanged(isStart, distance);
    }
}
