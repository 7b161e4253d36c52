/*
 * Event with no fields; subscribers react to its type alone, here a request to close the page.
 */
package com.brareto.animation_video.model.event;

/**
 * 通知关闭本页面
 */
public class EventClose {
    public EventClose(){

    }
}
