package com.brareto.animation_video.editor;

public interface ScrollListener {
    /**
     * dragging is true while a finger is down.
     */
    void onScrolled(boolean dragging, int scrollX, int scrollY);
}
