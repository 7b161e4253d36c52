/*
 * Declares a time span with start, end, offset, duration and padding, all longs.
 */
package com.brareto.animation_video.engine.item.base;

public interface TimeRange2 {
   void setEnd(long end);
   void setOffset(long offset);
   void setStart(long start);
   long getDuration();
   long getEnd();
   long getOffset();
   long getPadding();
   long getStart();
}
