package com.brareto.network.optional.download;

/**
 * <p>类名称：DownloadListener</p>
 * <p>描    述：下载进度监听器</p>
 */
public interface DownloadListener {

    /**
     * 下载进度变化
     *
     * @param current 当前进度
     * @param total   总进度
     */
    void onProgress(long current, long total);

    /**
     * 异常
     *
     * @param e 异常信息
     */
    void onError(Exception e);

    /**
     * 下载完成
     *
     * @param request 请求信息
     */
    void onComplete(DownloadRequest request);

}
