/*
 * Presents a single material item as a draggable clip with its path and child items, forwarding
 * edge trims to the given listener.
 */
package com.brareto.animation_video.editor.clip;

import com.brareto.animation_video.engine.TimeConverter;
import com.brareto.animation_video.engine.core.ElementType;
import com.brareto.animation_video.engine.item.MaterialItem;
import com.brareto.animation_video.engine.item.base.TypedItem;

import java.util.List;

/**
 * 素材组件类
 */

public class MaterialElement extends Clip<MaterialItem> {
    private final TrackItem.ElementListener listener;

    /**
     * The listener is invoked unchecked in notifyTrim, so a null one fails on the first trim.
     */
    public MaterialElement(MaterialItem element, TimeConverter timeline, TrackItem.ElementListener listener) {
        super(element, timeline);
        this.listener = listener;
    }

    @Override
    public ElementType getType() {
        return ElementType.MATERIAL;
    }

    /**
     * 获取素材宽度
     */
    public int getWidth() {
        // Takes the in duration converted through the timeline's toFrames and narrowed to int;
        // getHeight mirrors this with the out duration.
        return (int) timeline.toFrames(element.getInDuration());
    }

    public int getHeight() {
        return (int) timeline.toFrames(element.getOutDuration());
    }

    /**
     * 获取子元素列表
     */
    public List<? extends TypedItem> getChildren() {
        return element.getItems();
    }

    public String getPath() {
        return element.getPath();
    }

    @Override
    public boolean isDraggable() {
        return true;
    }

    @Override
    public void notifyTrim(boolean isStart, int distance) {
        listener.onChanged(isStart, distance);
    }
}
