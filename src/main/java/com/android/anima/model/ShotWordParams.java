/*
 * Holds the first and last frame of one subtitle character as floats, so a character's span can
 * start or end between whole frames; the values travel with their owner when serialised.
 */
package com.android.anima.model;

import java.io.Serializable;

/** Timing of one character of a subtitle, in frames of the whole video. */
public class ShotWordParams implements Serializable {
    private float charStartFrame;
    private float charEndFrame;

    public float getCharStartFrame() { return charStartFrame; }
    public void setCharStartFrame(float charStartFrame) { this.charStartFrame = charStartFrame; }
    public float getCharEndFrame() { return charEndFrame; }
    public void setCharEndFrame(float charEndFrame) { this.charEndFrame = charEndFrame; }
}
