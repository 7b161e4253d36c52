/*
 * Eagerly created singleton that works out storage paths once and returns a cache folder under the
 * app's private files directory, creating it when it is missing.
 */
package com.brareto.picture;

import android.os.Environment;

import com.brareto.utils_standard.util.AppContextHolder;
import com.brareto.utils_standard.util.FileUtils;

public class PictureCacheDir {

    private static final PictureCacheDir INSTANCE = new PictureCacheDir();

    private static String externalDir;

    private static String filesDir;

    /**
     * Runs during class initialization through INSTANCE, so AppContextHolder.getApp() must already
     * return the application when this class is first touched.
     */
    private PictureCacheDir() {
        externalDir = Environment.getExternalStorageDirectory() + "/vcore";

        filesDir = AppContextHolder.getApp().getFilesDir().getAbsolutePath();
    }

    public static PictureCacheDir getInstance() {
        return INSTANCE;
    }

    public String getFileCachePath() {
        String path = filesDir + "/file_caches";
        // Called on every request, so callers can write into the returned path straight away.
        FileUtils.createOrExistsDir(path);
        return path;
    }
}
