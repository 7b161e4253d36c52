/*
 * Declares a callback given two flags, one for the current scene and one for global.
 */
package com.brareto.animation_video.engine;

public interface ToggleListener {
    void onToggle(boolean currentScene, boolean isGlobal);
}
