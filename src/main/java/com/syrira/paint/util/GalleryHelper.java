/*
 * Asks the platform media scanner to index one file as a PNG with no completion callback, so it
 * returns before the scan ends.
 */
package com.syrira.paint.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

public class GalleryHelper {

    /** Lets the media scanner add the saved picture to the album. */
    public static void notifyGallery(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/png"}, null);
    }
}
