/*
 * Adapts any TimeRange2 into a track element source: timing reads and writes go to the wrapped
 * range, and the display value comes from a supplier. Identity and timestamp calls reach the
 * source only when it also implements Identifiable or TimestampList; otherwise they fall back to
 * fixed results.
 */
package com.brareto.animation_video.editor.clip;

import com.brareto.animation_video.engine.item.Identifiable;
import com.brareto.animation_video.engine.item.base.TimeRange2;
import com.brareto.animation_video.engine.item.base.TimestampList;

import java.util.List;

/**
 * 包装类，用于封装时间范围内容
 */

public class BoundWrapper<T> implements Identifiable, TimeRange2, TimestampList {
    /**
     * Start, end, offset, padding and duration calls all go to this range. When it is a
     * SimpleTimeRange built from a group's bounds, edits change only that range and not the
     * grouped items.
     */
    private final TimeRange2 source;
    private final ValueSupplier<T> supplier;

    public BoundWrapper(TimeRange2 source, ValueSupplier<T> supplier) {
        this.source = source;
        this.supplier = supplier;
    }

    @Override
    public void setStart(long time) {
        source.setStart(time);
    }

    @Override
    public long getEnd() {
        return source.getEnd();
    }

    /**
     * The supplier runs on each call; nothing is cached here.
     */
    public T getValue() {
        return supplier.get();
    }

    @Override
    public long getOffset() {
        return source.getOffset();
    }

    @Override
    public long getPadding() {
        return source.getPadding();
    }

    @Override
    public int getId() {
        // Sources without an identity report -2.
        return source instanceof Identifiable ? ((Identifiable) source).getId() : -2;
    }

    @Override
    public long getStart() {
        return source.getStart();
    }

    @Override
    public void setEnd(long end) {
        source.setEnd(end);
    }

    @Override
    public List<Long> getTimestamps() {
        // Returns null, not an empty list, when the source keeps no timestamps; add and remove
        // below are then ignored.
        return source instanceof TimestampList ? ((TimestampList) source).getTimestamps() : null;
    }

    @Override
    public void addTimestamp(long timestamp) {
        if (source instanceof TimestampList) {
            ((TimestampList) source).addTimestamp(timestamp);
        }
    }

    @Override
    public void removeTimestamp(long timestamp) {
        if (source instanceof TimestampList) {
            ((TimestampList) source).removeTimestamp(timestamp);
        }
    }

    @Override
    public long getDuration() {
        return source.getDuration();
    }

    @Override
    public void setOffset(long offset) {
        source.setOffset(offset);
    }

    public interface ValueSupplier<T> {
        T get();
    }
}
