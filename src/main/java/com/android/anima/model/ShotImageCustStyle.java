/*
 * Extends the text style with three frame counts and two margins, and inherits every style field
 * and copy method. The parent's copy methods do not carry these five values, so cloneValue on a
 * custom style leaves its timing and margins as they were. All five default to 0 and are stored
 * without checks.
 */
package com.android.anima.model;

/**
 * A text style with its place on the timeline (frames at 60 per second): it starts after
 * timeDelayFrame, animates in over timeAppearFrame and stays for timeShowFrame. Margins are
 * fractions of the canvas height.
 */
public class ShotImageCustStyle extends ShotImageTextStyle {
    private int timeDelayFrame;
    private int timeAppearFrame;
    private int timeShowFrame;
    private float marginTop;
    private float marginBottom;

    public int getTimeDelayFrame() { return timeDelayFrame; }
    public void setTimeDelayFrame(int timeDelayFrame) { this.timeDelayFrame = timeDelayFrame; }
    public int getTimeAppearFrame() { return timeAppearFrame; }
    public void setTimeAppearFrame(int timeAppearFrame) { this.timeAppearFrame = timeAppearFrame; }
    public int getTimeShowFrame() { return timeShowFrame; }
    public void setTimeShowFrame(int timeShowFrame) { this.timeShowFrame = timeShowFrame; }
    public float getMarginTop() { return marginTop; }
    public void setMarginTop(float marginTop) { this.marginTop = marginTop; }
    public float getMarginBottom() { return marginBottom; }
    public void setMarginBottom(float marginBottom) { this.marginBottom = marginBottom; }
}
