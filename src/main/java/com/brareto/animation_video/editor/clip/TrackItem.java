/*
 * Turns a BoundWrapper into a generic timeline clip, exposing its supplied value, a settable
 * element type and a drag switch. Trims reach the listener only when one was given; factory
 * methods without a listener pass null.
 */
package com.brareto.animation_video.editor.clip;

import com.brareto.animation_video.engine.TimeConverter;
import com.brareto.animation_video.engine.core.ElementType;

/**
 * 轨道组件类，继承自 Clip
 */

public class TrackItem<T> extends Clip<BoundWrapper<T>> {
    // 组件类型，用于标识是贴纸、动效等
    private ElementType type = ElementType.NONE;

    /**
     * Drives isDraggable. The factory turns it off for group, placeholder and hint elements.
     */
    private boolean enabled = true;

    private final ElementListener listener;

    public TrackItem(BoundWrapper<T> bound, TimeConverter timeline, ElementListener listener) {
        super(bound, timeline);
        this.listener = listener;
    }

    /**
     * Delegates to the wrapper, which runs its supplier on each call.
     */
    public T getValue() {
        return element.getValue();
    }

    @Override
    public boolean isDraggable() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public ElementType getType() {
        return type;
    }

    public void setType(ElementType type) {
        this.type = type;
    }

    @Override
    public void notifyTrim(boolean isStart, int distance) {
        // The listener is null when the item was built without one, and trims are then dropped.
        if (listener != null) {
            listener.onChanged(isStart, distance);
        }
    }

    /**
     * 元素变化监听器
     */
    public interface ElementListener {
        void onChanged(boolean trimStart, int value);
    }
}
