/*
 * Forwards to the shared DownloadManager instance and cannot be instantiated.
 */
package com.brareto.network.optional.download;

/**
 * Name under which callers ask the DownloadManager whether a file finished downloading.
 */
public final class DownloadStateChecker {

    private DownloadStateChecker() {
    }

    public static DownloadManager getInstance() {
        return DownloadManager.getInstance();
    }

    /**
     * Its implementations are also DownloadManager.CheckCallback instances.
     */
    public interface CheckCallback extends DownloadManager.CheckCallback {
    }
}
