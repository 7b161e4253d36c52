/*
 * Callback contract between a playing scene and its host: start, a per-frame check whether to go
 * on, and the end.
 */
package com.android.anima.data.listener;

/** Told when a scene starts playing to its surface, after each frame, and when it has ended. */
public interface SceneListener {
    void onStart();

    /** Returns false to stop playing. */
    boolean onFrame(int frameIndex);

    void onPreviewEnd();
}
