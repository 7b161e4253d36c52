/*
 * Receives notice that a clip changed during editing and that editing was closed.
 */
package com.brareto.animation_video.ui.dialog;

public interface PipEditListener {
    void onChanged();

    void onClosed();
}
