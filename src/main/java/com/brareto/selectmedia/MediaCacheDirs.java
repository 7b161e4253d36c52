/*
 * Builds the file_cache folder under the app's external cache directory and calls
 * FileUtils.ensureDir on it before returning it.
 */
package com.brareto.selectmedia;

import com.brareto.utils_standard.util.AppContextHolder;
import com.brareto.utils_standard.util.FileUtils;

import java.io.File;

public class MediaCacheDirs {

    public static File getFileCacheDir() {
        File dir = new File(AppContextHolder.getContext().getExternalCacheDir(),
                "file_cache");
        FileUtils.ensureDir(dir);
        return dir;
    }

}
