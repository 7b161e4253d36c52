/*
 * Applies defaults: 140 ms progress polling, the ETag checker then the MD5 checker, and Range
 * resume on; precheck stops at the first checker that fails, so this order matters.
 */
package com.brareto.network.optional.download;

/**
 * <p>类名称：DownloadConfigurer</p>
 * <p>描    述：自动设置请求默认配置</p>
 */
public class DownloadConfigurer {

    public static void configure(DownloadRequest request) {
        request.setProgressInterval(140);
        request.addChecker(new EtagChecker());
        request.addChecker(new FileChecker());
        request.setRangeSupported(true);
    }
}
