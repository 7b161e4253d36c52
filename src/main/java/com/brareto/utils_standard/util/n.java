package com.brareto.utils_standard.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/** Short names for {@link FileUtils} jobs. */
public final class n {

    private n() {
    }

    /** File name with extension. */
    public static String A(String path) {
        return FileUtils.getFileName(path);
    }

    /** File name without extension. */
    public static String C(String path) {
        return FileUtils.getFileNameNoExtension(path);
    }

    /** Extension without the dot. */
    public static String z(String path) {
        return FileUtils.getFileExtension(path);
    }

    public static boolean I(String path) {
        return FileUtils.isFileExists(path);
    }

    public static String D(Context context, Uri uri) {
        return FileUtils.getPathFromUri(context, uri);
    }

    public static boolean l(String dirPath) {
        return FileUtils.createOrExistsDir(dirPath);
    }

    public static boolean o(String path) {
        return FileUtils.delete(path);
    }

    /** An empty folder, made or emptied. */
    public static boolean p(File dir) {
        return FileUtils.prepareDir(dir);
    }
}
