/*
 * Precheck hook: every checker must return true for DownloadManager to resume a partial file
 * instead of downloading it again.
 */
package com.brareto.network.optional.download;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface DownloadChecker {

    /**
     * 将网络响应头传入检查器进行内部判断，如可检查文件是否存在等。
     *
     * @param headers 网络响应头集合
     * @return true：检查通过，可沿用已有文件；false：检查未通过，需要重新下载
     */
    boolean check(String url, File file, Map<String, List<String>> headers);

}
