/*
 * Declares a callback that is given the new boolean value when an enabled state changes.
 */
package com.brareto.animation_video.engine.core;

public interface EnabledListener {
    void onEnabledChanged(boolean enabled);
}
