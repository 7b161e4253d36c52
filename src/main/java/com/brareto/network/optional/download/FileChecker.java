/*
 * Passes only when the file's current MD5 equals the MD5 stored for its absolute path, the row
 * DownloadManager refreshes after each attempt. A missing row fails the check, and if the file
 * exists its hash is inserted so that the next check can pass.
 */
package com.brareto.network.optional.download;

import android.text.TextUtils;

import com.brareto.network.model.FileMd5;
import com.brareto.network.model.FileMd5Dao;
import com.brareto.network.optional.DownloadHelper;
import com.brareto.utils_standard.util.FileHashes;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * <p>类名称：FileChecker</p>
 * <p>描    述：文件检查器，确认下载到本地文件与缓存一致。</p>
 */
public class FileChecker implements DownloadChecker {

    @Override
    public boolean check(String url, File file, Map<String, List<String>> headers) {
        FileMd5Dao fileMd5Dao = DownloadHelper.getInstance().getFileMd5Dao();
        FileMd5 fileMd5 = fileMd5Dao.findByFilePath(file.getAbsolutePath());
        if (fileMd5 == null) {
            fileMd5 = new FileMd5();
            fileMd5.filePath = file.getAbsolutePath();
            // Without an existing file nothing is inserted.
            if (file.exists() && file.isFile()) {
                fileMd5.md5 = FileHashes.md5(file);
                fileMd5.link = url;
                fileMd5Dao.insert(fileMd5);
            }
            return false;
        } else if (file.exists() && file.isFile()) {
            // Hashes the whole file on every check, so the cost grows with file size.
            String md5 = FileHashes.md5(file);
            if (TextUtils.equals(fileMd5.md5, md5)) {
                return true;
            } else {
                fileMd5.md5 = md5;
                fileMd5Dao.delete(fileMd5);
                return false;
            }
        } else {
            fileMd5Dao.update(fileMd5);
            return false;
        }
    }
}
