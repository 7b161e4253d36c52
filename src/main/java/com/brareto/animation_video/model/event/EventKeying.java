/*
 * Event carrying a single int color value to be used for keying.
 */
package com.brareto.animation_video.model.event;

/**
 * 抠像颜色事件
 */
public class EventKeying {

    private int color;//色值

    public EventKeying(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

}
