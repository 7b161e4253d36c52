/*
 * Holds one immutable camera movement sample: x and y scale, x and y translation, and its time.
 * The constructor sets all five fields once.
 */
package com.brareto.animation_video.engine.draft;

public class CameraMovementDraft {
    public final float scaleX;
    public final float scaleY;
    public final float translationX;
    public final float translationY;
    public final long time;

    public CameraMovementDraft(float scaleX, float scaleY, float translationX, float translationY, long time) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.translationX = translationX;
        this.translationY = translationY;
        this.time = time;
    }
}
