package com.brareto.animation_video.engine.core;

import java.io.File;

/**
 * Export callbacks for the start, integer progress updates and the finished output file.
 */
public interface ExportCallback {
    void onStart();

    void onProgress(int progress);

    void onFinish(File file);
}
