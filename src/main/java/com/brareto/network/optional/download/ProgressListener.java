package com.brareto.network.optional.download;

/**
 * Receives progress from ProgressPoller, where downloadedLength is the file's current size.
 */
public interface ProgressListener {
    /**
     * 进度变化
     *
     * @param downloadedLength 已下载长度
     * @param totalLength      总长度
     */
    void onProgress(long downloadedLength, long totalLength);
}
