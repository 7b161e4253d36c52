/*
 * Holds one shot's text, its start and end time in seconds, its length against a standard shot and
 * whether it is text only. It only stores values and checks none of them.
 */
package com.android.anima.model;

/** One shot of a video: its text and where it sits on the timeline, in seconds. */
public class ShotImage {
    private String photoDesc;
    /**
     * Start and end default to 0, the time ratio to 1; nothing checks that the end comes after the
     * start.
     */
    private float startTimeS;
    private float endTimeS;
    /** How long the shot lasts against a standard shot. */
    private float timeRadio = 1f;
    /** A shot of text only, without a picture. */
    private boolean txtShot;

    public String getPhotoDesc() { return photoDesc; }
    public void setPhotoDesc(String photoDesc) { this.photoDesc = photoDesc; }
    public float getStartTimeS() { return startTimeS; }
    public void setStartTimeS(float startTimeS) { this.startTimeS = startTimeS; }
    public float getEndTimeS() { return endTimeS; }
    public void setEndTimeS(float endTimeS) { this.endTimeS = endTimeS; }
    public float getTimeRadio() { return timeRadio; }
    public void setTimeRadio(float timeRadio) { this.timeRadio = timeRadio; }
    public boolean isTxtShot() { return txtShot; }
    public void setTxtShot(boolean txtShot) { this.txtShot = txtShot; }
}
