/*
 * Returns a file_cache folder inside the app's external cache directory, making sure it exists
 * before handing it back.
 */
package com.brareto.speech.image;

import com.brareto.utils_standard.util.AppContextHolder;
import com.brareto.utils_standard.util.FileUtils;

import java.io.File;

public class FileCacheDir {

    public static File getFileCacheDir() {
        File fileDir = new File(AppContextHolder.getApp().getExternalCacheDir(), "file_cache");
        FileUtils.ensureDir(fileDir);
        return fileDir;
    }
}
