/*
 * Outcome of DownloadManager.precheck: one of the EXEC_ status codes, the parsed Content-Length (0
 * when unknown) and any error.
 */
package com.brareto.network.optional.download;

public class PrecheckResult {

    // 预检查出错
    static final int EXEC_ERROR = 1;

    // 覆盖下载整个文件
    static final int EXEC_DIRECT_DOWNLOAD = 2;

    // 检查通过，续传剩余部分
    static final int EXEC_RANGE_DOWNLOAD = 3;

    public int status;

    public long contentLength;

    public Exception error;
}
