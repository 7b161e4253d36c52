/*
 * Declares a single no-argument update callback that returns nothing.
 */
package com.brareto.animation_video.editor.contract;

public interface Updatable {
    void update();
}
