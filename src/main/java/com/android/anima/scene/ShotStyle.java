/*
 * An immutable timing record for one kind of shot; AniSceneType multiplies its duration and
 * overlap by the part's time ratio and the frame rate to place the part.
 */
package com.android.anima.scene;

/**
 * Timing of a kind of shot, in seconds before the shot's time ratio is applied: how long it lasts,
 * how long its picture holds, how long its entrance takes, and how much of it overlaps the next shot.
 */
public class ShotStyle {
    private final float duration;
    private final float holdTime;
    private final float enterTime;
    /**
     * Subtracting the overlap from the duration gives where the next part starts.
     */
    private final float overlap;

    public ShotStyle(float duration, float holdTime, float enterTime, float overlap) {
        this.duration = duration;
        this.holdTime = holdTime;
        this.enterTime = enterTime;
        this.overlap = overlap;
    }

    public float getDuration() { return duration; }
    public float getHoldTime() { return holdTime; }
    public float getEnterTime() { return enterTime; }
    public float getOverlap() { return overlap; }
}
