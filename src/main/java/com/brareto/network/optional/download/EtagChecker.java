/*
 * Passes only when the server's ETag matches the one stored for the same URL, and records each new
 * ETag so the next download can compare against it.
 */
package com.brareto.network.optional.download;

import android.text.TextUtils;

import com.brareto.network.model.LinkETag;
import com.brareto.network.optional.DownloadHelper;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * ETag下载检查器：将缓存的Etag字符串和服务器响应对比，如果相等，则检查通过。
 * 如果不相等或者不存在已保存的值，缓存Etag字符串，检查不通过；响应中没有ETag时检查不通过。
 */
public class EtagChecker implements DownloadChecker {

    @Override
    public boolean check(String url, File file, Map<String, List<String>> headers) {
        String etag = null;
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if ("etag".equalsIgnoreCase(entry.getKey())
                    && entry.getValue() != null && !entry.getValue().isEmpty()) {
                // The value is uppercased before storing and comparing, so "abc" and "ABC" count
                // as equal.
                etag = entry.getValue().get(0).toUpperCase();
                break;
            }
        }
        if (etag == null) {
            // Without an ETag nothing is compared and nothing is stored.
            return false;
        }
        LinkETag linkETag = DownloadHelper.getInstance().getLinkETagDao().findByLink(url);
        if (linkETag == null) {
            linkETag = new LinkETag();
            linkETag.link = url;
            linkETag.etag = etag;
            DownloadHelper.getInstance().getLinkETagDao().insert(linkETag);
            // The first sighting of a URL always fails, so its first download is a full one.
            return false;
        } else {
            boolean ret = TextUtils.equals(linkETag.etag, etag);
            if (!ret) {
                linkETag.etag = etag;
                // Stores the new value so that a following attempt against the same ETag can pass.
                DownloadHelper.getInstance().getLinkETagDao().update(linkETag);
            }
            return ret;
        }
    }

}
