package com.brareto.animation_video.engine.core;

/**
 * Receives scale and rotation changes, each passed as a delta.
 */
public interface TransformListener {
    void onScale(float delta);

    void onRotate(float delta);
}
