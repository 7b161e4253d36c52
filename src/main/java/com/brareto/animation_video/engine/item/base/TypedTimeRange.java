package com.brareto.animation_video.engine.item.base;

/**
 * A named, typed animation time range with its in, out and period durations.
 */
public interface TypedTimeRange extends com.brareto.animation_video.engine.item.base.TimeRange2, com.brareto.animation_video.engine.item.base.TypedItem {
    int getOutDuration();
    int getInDuration();
    int getPeriodDuration();
    void setOutDuration(int duration);
    void setInDuration(int duration);
    void setPeriodDuration(int duration);
}
