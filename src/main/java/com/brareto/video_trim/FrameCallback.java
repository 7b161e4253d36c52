/*
 * Generic callback receiving one produced frame together with its index, with both types chosen by
 * the caller.
 */
package com.brareto.video_trim;

/**
 * Receives each extracted frame with its index.
 */
public interface FrameCallback<T, I> {
    void onResult(T frame, I index);
}
