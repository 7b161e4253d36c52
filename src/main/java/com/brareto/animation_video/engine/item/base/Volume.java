/*
 * Reads and sets a float volume level on an item.
 */
package com.brareto.animation_video.engine.item.base;

public interface Volume {
    float getVolume();
    void setVolume(float volume);
}
