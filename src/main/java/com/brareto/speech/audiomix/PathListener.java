/*
 * Callback that hands back a single resulting path string.
 */
package com.brareto.speech.audiomix;

/**
 * 路径回调
 */
public interface PathListener {
    void onResult(String path);
}
