package com.brareto.utils_standard.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/** Gallery saving that reports failure by exception; see {@link FileUtils#saveToAlbum}. */
public final class FileUtils2 {

    private FileUtils2() {
    }

    public static void saveToGallery(Context context, String path) throws IOException {
        if (!FileUtils.saveToAlbum(context, new File(path))) {
            throw new IOException("could not save " + path + " to the gallery");
        }
    }
}
