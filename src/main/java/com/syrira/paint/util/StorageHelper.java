/*
 * Picks folders for the painting flow: a cache directory that falls back to internal storage, and
 * the public camera folder path.
 */
package com.syrira.paint.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageHelper {

    /** The app's external cache folder, or its internal one when no external storage is mounted. */
    public static File getExternalCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    /** The album's camera folder (DCIM/Camera), created when missing. */
    public static String getCameraPath(Context context) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // The path comes back whether the folder was made, already existed or could not be
        // created.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
