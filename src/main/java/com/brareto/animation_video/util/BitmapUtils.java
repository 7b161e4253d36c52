/*
 * Both helpers work on file paths and keep no state. The decoder reads only the bounds first, then
 * decodes once with the chosen sample size.
 */
package com.brareto.animation_video.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Decoding pictures at a bounded size and writing bitmaps to files.
 */
public class BitmapUtils {

    /** Decodes the picture with a power-of-two sample size so its longer side is near maxSize. */
    public static Bitmap decodeSampledBitmap(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Doubles the sample while one more halving would still leave the longer side at or above
        // maxSize. Example: longer side 4000 with maxSize 1000: 2000 and 1000 pass, 500 fails, so
        // the sample is 4 and the result is about 1000. A maxSize of 0 or less, or bounds that
        // cannot be read, leave the sample at 1.
        int sample = 1;
        int longer = Math.max(options.outWidth, options.outHeight);
        while (maxSize > 0 && longer / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Writes the bitmap as PNG (JPEG for .jpg/.jpeg names); false when it cannot be written. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is not checked. If the folder is missing, the FileOutputStream
            // below throws an IOException and the method returns false.
            parent.mkdirs();
        }
        String lower = path.toLowerCase();
        Bitmap.CompressFormat format = lower.endsWith(".jpg") || lower.endsWith(".jpeg")
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 affects only JPEG, since PNG is lossless. Returns whatever compress
            // reports.
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
