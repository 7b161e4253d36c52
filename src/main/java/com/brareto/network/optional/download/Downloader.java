/*
 * Another static route to the instance returned by DownloadManager.getInstance(); it cannot be
 * instantiated.
 */
package com.brareto.network.optional.download;

/**
 * Name under which callers reach the DownloadManager to enqueue and cancel downloads.
 */
public final class Downloader {

    private Downloader() {
    }

    public static DownloadManager getInstance() {
        return DownloadManager.getInstance();
    }
}
