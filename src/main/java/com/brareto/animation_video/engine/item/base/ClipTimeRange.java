package com.brareto.animation_video.engine.item.base;

/**
 * The durations are redeclared from TypedTimeRange; the only new member is getPath.
 */
public interface ClipTimeRange extends com.brareto.animation_video.engine.item.base.TimeRange2, com.brareto.animation_video.engine.item.base.TypedTimeRange {
    @Override
    void setOutDuration(int duration);

    @Override
    void setInDuration(int duration);

    @Override
    void setPeriodDuration(int duration);

    @Override
    int getOutDuration();

    @Override
    int getInDuration();

    @Override
    int getPeriodDuration();

    String getPath();
}
