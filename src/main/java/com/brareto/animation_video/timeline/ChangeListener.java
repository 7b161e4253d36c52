/*
 * Callback interface; the shown managers call onChanged after clip edits.
 */
package com.brareto.animation_video.timeline;

public interface ChangeListener {
    void onTimeChanged(long currentTime);

    void onChanged();
}
