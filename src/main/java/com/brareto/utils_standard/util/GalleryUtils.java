package com.brareto.utils_standard.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/** Tells the media store about a new file so the gallery shows it. */
public final class GalleryUtils {

    private GalleryUtils() {
    }

    public static void notifyScan(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
