/*
 * Event with no fields; its type alone signals that the font changed.
 */
package com.brareto.animation_video.model.event;

/**
 * 字体发生切换
 */
public class EventFontChanged {
    public EventFontChanged() {
    }
}
