/*
 * Declares an element placed on a track, with an id, alpha, visibility and a release hook.
 */
package com.brareto.animation_video.engine;

public interface Element {
    float getAlpha();

    void setAlpha(float alpha);

    void setTrackIndex(int index);

    int getTrackIndex();

    void release();

    int getId();

    boolean isVisible();

    void setVisible(boolean visible);
}
