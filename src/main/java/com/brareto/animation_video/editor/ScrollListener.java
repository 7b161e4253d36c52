package com.brareto.animation_video.editor;

public interface ScrollListener {
    /**
     * dx and dy receive the new scroll position, not a change; dragging is true while a finger is
     * down.
     */
    void onScrolled(boolean dragging, int dx, int dy);
}
