/*
 * Holds a start and an end fixed at construction in final fields, as a TimeRange2 value. Offset,
 * padding and duration all read as zero.
 */
package com.brareto.animation_video.engine.util;

public class SimpleTimeRange implements com.brareto.animation_video.engine.item.base.TimeRange2 {
    private final long end;
    private final long start;

    /**
     * Both values are stored as given; nothing checks that start comes before end.
     */
    public SimpleTimeRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public long getEnd() {
        return end;
    }

    @Override
    public long getStart() {
        return start;
    }

    @Override
    public void setStart(long start) {

    }

    @Override
    public long getOffset() {
        return 0L;
    }

    @Override
    public long getPadding() {
        return 0L;
    }

    @Override
    public void setEnd(long end) {

    }

    @Override
    public long getDuration() {
        return 0L;
    }

    @Override
    public void setOffset(long offset) {

    }
}
