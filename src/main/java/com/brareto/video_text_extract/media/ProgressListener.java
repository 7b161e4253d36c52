/*
 * Receives start, progress, error and completion events from an FFmpeg run.
 */
package com.brareto.video_text_extract.media;

import java.io.File;

public interface ProgressListener {
    void onProgress(float progress);

    void onError(int errCode);

    void onComplete(File file, float progress);

    void onStart();

}
