/*
 * Displays one motion item as a draggable clip and ignores trim notifications. Its sizes and
 * keyframe list come from the item's tracks object rather than from the item itself.
 */
package com.brareto.animation_video.editor.clip;

import com.brareto.animation_video.engine.TimeConverter;
import com.brareto.animation_video.engine.core.ElementType;
import com.brareto.animation_video.engine.item.MotionItem;
import com.brareto.animation_video.engine.item.base.TypedItem;

import java.util.List;

/**
 * 动作组件类
 */

public class MotionElement extends Clip<MotionItem> {

    public MotionElement(MotionItem element, TimeConverter timeline) {
        super(element, timeline);
    }

    @Override
    public ElementType getType() {
        return ElementType.MOTION;
    }

    public int getWidth() {
        // Takes the tracks' in duration in timeline frames, narrowed to int; getHeight uses the
        // out duration the same way.
        return (int) timeline.toFrames(element.getTracks().getInDuration());
    }

    public int getHeight() {
        return (int) timeline.toFrames(element.getTracks().getOutDuration());
    }

    /**
     * 获取子元素列表
     */
    public List<? extends TypedItem> getKeyframes2() {
        return element.getTracks().getItems();
    }

    public String getName() {
        return element.getName();
    }

    @Override
    public boolean isDraggable() {
        return true;
    }

    /**
     * No listener exists here, so trimming a motion clip notifies nobody.
     */
    @Override
    public void notifyTrim(boolean isStart, int distance) {

    }
}
