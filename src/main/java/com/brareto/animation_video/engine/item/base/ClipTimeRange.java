package com.brareto.animation_video.engine.item.base;

/**
 * Layer, row and index are redeclared from TypedTimeRange; the only new member is getPath.
 */
public interface ClipTimeRange extends com.brareto.animation_video.engine.item.base.TimeRange2, com.brareto.animation_video.engine.item.base.TypedTimeRange {
    @Override
    void setLayer(int layer);

    @Override
    void setRow(int row);

    @Override
    void setIndex(int index);

    @Override
    int getLayer();

    @Override
    int getRow();

    @Override
    int getIndex();

    String getPath();
}
