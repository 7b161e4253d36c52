/*
 * Holds one download's URL, target file, checkers and callback settings, and is handed to
 * DownloadManager, which writes its timing stamps and may switch rangeSupported off. Instances
 * come only from the two factories: newDirRequest lets DownloadFile name the file from headers,
 * while newFileRequest fixes the file.
 */
package com.brareto.network.optional.download;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>类名称：DownloadRequest</p>
 * <p>描    述：下载请求，保存下载配置信息。</p>
 */
public class DownloadRequest {

    private String url;

    private final boolean paused;

    private final DownloadFile file;

    private final List<DownloadChecker> checkers;

    /**
     * Milliseconds between ProgressPoller reads; DownloadConfigurer sets 140.
     */
    private long progressInterval = 200;

    private DownloadListener callback;

    /**
     * True makes callbacks run on the download thread instead of being posted to the Android main
     * thread.
     */
    private boolean sync;

    private long downloadStartTime;

    private long startTime;

    /**
     * Off by default, so without DownloadConfigurer or setRangeSupported(true), precheck is
     * skipped and each download replaces the file.
     */
    private boolean rangeSupported;

    private DownloadRequest() {
        paused = false;
        rangeSupported = false;
        file = new DownloadFile();
        checkers = new ArrayList<>();
    }

    public static DownloadRequest newDirRequest(String url, String dirPath) {
        DownloadRequest request = new DownloadRequest();
        request.url = url;
        request.file.setDestDir(new File(dirPath));
        return request;
    }

    public static DownloadRequest newFileRequest(String url, String fullPath) {
        DownloadRequest request = new DownloadRequest();
        request.url = url;
        request.file.setDestFile(new File(fullPath));
        return request;
    }

    public void addChecker(DownloadChecker checker) {
        checkers.add(checker);
    }

    public DownloadListener getCallback() {
        return callback;
    }

    public List<DownloadChecker> getCheckers() {
        return checkers;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal when both the DownloadFile targets and the URLs match; TextUtils.equals treats two
        // null URLs as equal.
        if (obj instanceof DownloadRequest) {
            DownloadRequest another = (DownloadRequest) obj;
            if (!file.equals(another.file)) {
                return false;
            }
            return TextUtils.equals(url, another.url);
        }
        return false;
    }

    public File getFile() {
        // For a directory request this may create and fix a timestamp file name, so calling it
        // before applyHeaders discards any header-derived name.
        return file.getDestFile();
    }

    public long getProgressInterval() {
        return progressInterval;
    }

    public long getDownloadStartTime() {
        return downloadStartTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSync() {
        return sync;
    }

    public boolean isRangeSupported(){
        return rangeSupported;
    }

    public void applyHeaders(Map<String, List<String>> headers) {
        file.resolveFileName(url, headers);
    }

    public void setCallback(DownloadListener callback) {
        this.callback = callback;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    public void setProgressInterval(long progressInterval) {
        // Zero or negative values are ignored and keep the previous interval.
        if (progressInterval > 0) {
            this.progressInterval = progressInterval;
        }
    }

    public void setDownloadStartTime(long downloadStartTime) {
        this.downloadStartTime = downloadStartTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setRangeSupported(boolean supported){
        this.rangeSupported = supported;
    }
}
