/*
 * Supplies a "file_cache" folder under the app's external cache directory, creating it when
 * absent. It names new files there by a timestamp followed by the caller's suffix.
 */
package com.brareto.mattingallthing.e;

import com.brareto.utils_standard.util.AppContextHolder;
import com.brareto.utils_standard.util.DateFormatter;
import com.brareto.utils_standard.util.FileUtils;

import java.io.File;

public class FileCache {

    public static File getCacheFile(String postFix){
        File cacheDir = getCacheDir();
        return new File(cacheDir, DateFormatter.timestamp()+postFix);
    }

    public static File getCacheDir(){
        File cacheDir = AppContextHolder.getApp().getExternalCacheDir();
        File file = new File(cacheDir, "file_cache");
        FileUtils.createOrExistsDir(file);
        return file;
    }

}
