/*
 * Stores an item's in and out points and two trim values as longs, either given directly or
 * derived from a TimeRange2.
 */
package com.brareto.animation_video.engine.draft.base;

import com.brareto.animation_video.engine.item.base.SpanTimeRange;
import com.brareto.animation_video.engine.item.base.TimeRange2;

public class AxisDraft {
    public long inPoint;
    public long outPoint;
    public long trimIn;
    public long trimOut;

    public AxisDraft(long inPoint, long outPoint, long trimIn, long trimOut) {
        this.inPoint = inPoint;
        this.outPoint = outPoint;
        this.trimIn = trimIn;
        this.trimOut = trimOut;
    }

    /**
     * Multiplies the range's start and end by 1000, so a range of 2 to 5 gives inPoint 2000 and
     * outPoint 5000. The trims are filled only for a SpanTimeRange and otherwise keep their
     * default of 0.
     */
    public AxisDraft(TimeRange2 item) {
        inPoint = item.getStart() * 1000L;
        outPoint = item.getEnd() * 1000L;
        if (item instanceof SpanTimeRange) {
            SpanTimeRange sr = (SpanTimeRange) item;
            trimIn = sr.getFadeOut() * 1000L;
            trimOut = sr.getFadeIn() * 1000L;
        }
    }
}
