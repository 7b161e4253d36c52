package com.brareto.animation_video.engine.core;

import java.io.File;

/**
 * Export callbacks for failure, integer progress updates and the finished output file.
 */
public interface ExportCallback {
    void onFailed();

    void onProgress(int progress);

    void onFinish(File file);
}
