/*
 * Resolves app storage folders: each root prefers Android's external app-specific directory and
 * falls back to the internal one, and a "book" subfolder is created under it on every call.
 * getCacheFile and getFilesFile build a child File there and hand it to FileUtils.createDir.
 * AppContextHolder must already hold a context.
 */
package com.ralberel.variousbook.common.tools;

import com.brareto.utils_standard.util.AppContextHolder;
import com.brareto.utils_standard.util.FileUtils;

import java.io.File;

public class BookCacheUtil {

    public static File getCacheFile(String name) {
        File file = new File(getBookCacheDir(), name);
        FileUtils.createDir(file);
        return file;
    }

    public static File getCacheRoot() {
        File file = AppContextHolder.getContext().getExternalCacheDir();
        // getExternalCacheDir returns null while shared storage is unavailable, which is when the
        // internal cache is used.
        return null == file ? AppContextHolder.getContext().getCacheDir() : file;
    }

    public static File getBookCacheDir() {
        return getBookDir(getCacheRoot());
    }

    public static File getFilesFile(String name) {
        File file = new File(getBookFilesDir(), name);
        FileUtils.createDir(file);
        return file;
    }

    public static File getFilesRoot() {
        File file = AppContextHolder.getContext().getExternalFilesDir(null);
        return null == file ? AppContextHolder.getContext().getFilesDir() : file;
    }

    public static File getBookFilesDir() {
        return getBookDir(getFilesRoot());
    }

    public static File getBookDir(File root) {
        File subDir = new File(root, "book");
        FileUtils.createDir(subDir);
        return subDir;
    }

    public static String getFileCacheDirPath() {
        // The trailing slash lets callers append a file name directly.
        String path = getCacheRoot().getAbsolutePath() + "/file_cache/";
        FileUtils.createDir(path);
        return path;
    }
}
