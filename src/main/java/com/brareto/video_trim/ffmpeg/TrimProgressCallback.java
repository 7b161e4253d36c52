/*
 * Receives a trim run's events: overall progress, an error code, the first step's start, and
 * completion.
 */
package com.brareto.video_trim.ffmpeg;

import java.io.File;

public abstract class TrimProgressCallback {
    public abstract void onProgress(float totalProgress);

    public abstract void onError(int errorCode);

    public abstract void onSegmentStart();

    public abstract void onComplete(File result, float duration);
}
