/*
 * Reports download progress by reading the target file's length every pollIntervalMs on an io
 * thread, apart from the thread writing the file. It stops once the cancel signal is set or the
 * file reaches totalLength.
 */
package com.brareto.network.optional.download;

import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * 进度轮询器：按固定间隔读取文件长度并报告下载进度。
 */
public class ProgressPoller implements Runnable {

    private final long pollIntervalMs;

    private final ProgressListener listener;

    private final CancelSignal cancelSignal;

    private final long totalLength;

    private final File file;

    public ProgressPoller(long pollIntervalMs, long totalLength, File file, CancelSignal cancelSignal, ProgressListener listener) {
        this.pollIntervalMs = pollIntervalMs;
        this.totalLength = totalLength;
        this.file = file;
        this.cancelSignal = cancelSignal;
        this.listener = listener;
    }

    public void start() {
        Schedulers.io().scheduleDirect(this);
    }

    @Override
    public void run() {
        // An unknown total of 0 means no reports at all.
        if (totalLength <= 0) {
            return;
        }
        while (!cancelSignal.isCancelled()) {
            if (file.length() >= totalLength) {
                // The loop stops before reporting a length at or above the total, so the final
                // full value is not reported here.
                break;
            }

            listener.onProgress(file.length(), totalLength);
            try {
                Thread.sleep(pollIntervalMs);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
        }
    }
}
