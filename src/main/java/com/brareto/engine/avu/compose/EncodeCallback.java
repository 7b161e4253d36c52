/*
 * Hooks that VideoEncoder calls during a run: per-frame progress, the codec's input surface, and
 * completion.
 */
package com.brareto.engine.avu.compose;

import android.media.MediaCodec;
import android.view.Surface;

public interface EncodeCallback {
    void onProgress(float time, int timePercent);
    Surface createInputSurface(MediaCodec codec);
    void onComplete(String path);
}
