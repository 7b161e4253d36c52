/*
 * Callbacks DownloadManager uses to report batch success with all requests, failure, cancellation
 * and progress.
 */
package com.brareto.middle.download;

import com.brareto.network.optional.download.DownloadRequest;

import java.util.List;

public interface DownloadListener {
    /**
     * Receives the full de-duplicated request list once every request has completed.
     */
    void onSuccess(List<DownloadRequest> downloadRequests);

    /**
     * 下载失败回调，取消下载时不回调此方法。
     */
    void onFail();

    void onCancel();

    void onProgress(int percent);
}
