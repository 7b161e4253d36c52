package com.android.anima.model;

/** One shot of a video: its text and where it sits on the timeline, in seconds. */
public class ShotImage {
    private String photoDesc;
    private float startTimeS;
    private float endTimeS;

    public String getPhotoDesc() { return photoDesc; }
    public void setPhotoDesc(String photoDesc) { this.photoDesc = photoDesc; }
    public float getStartTimeS() { return startTimeS; }
    public void setStartTimeS(float startTimeS) { this.startTimeS = startTimeS; }
    public float getEndTimeS() { return endTimeS; }
    public void setEndTimeS(float endTimeS) { this.endTimeS = endTimeS; }
}
