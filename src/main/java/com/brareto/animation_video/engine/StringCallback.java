/*
 * Declares a single-method callback that receives one string, named a path.
 */
package com.brareto.animation_video.engine;

public interface StringCallback {
    void accept(String path);
}
