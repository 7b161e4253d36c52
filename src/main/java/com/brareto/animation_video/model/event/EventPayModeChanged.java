/*
 * Event with no fields that PayMode posts after either refresh has stored new flags.
 */
package com.brareto.animation_video.model.event;

/**
 * 支付方式发生切换
 */
public class EventPayModeChanged {
    public EventPayModeChanged() {
    }
}
