/*
 * Fields have getters only and nothing in the class sets them, so a new instance reads 0, 0 and
 * null.
 */
package com.brareto.animation_video.model;

/**
 * One recognised subtitle segment: its text and its times relative to the audio.
 */
public class TimeTxtBean {
    private long beginTime;
    private long endTime;
    private String sectionTxt;

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getSectionTxt() {
        return sectionTxt;
    }
}
