package com.brareto.animation_video.engine.item.base;

/**
 * A named, typed time range placed on the timeline by layer, row and index.
 */
public interface TypedTimeRange extends com.brareto.animation_video.engine.item.base.TimeRange2, com.brareto.animation_video.engine.item.base.TypedItem {
    int getLayer();
    int getRow();
    int getIndex();
    void setLayer(int layer);
    void setRow(int row);
    void setIndex(int index);
}
