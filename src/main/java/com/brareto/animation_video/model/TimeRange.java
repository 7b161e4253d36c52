/*
 * Pair of long values marking the start and end of a time span.
 */
package com.brareto.animation_video.model;

public class TimeRange {
    public long start;
    public long end;
}
