/*
 * Reads only the picture bounds first and returns early when no scaling is needed. Otherwise it
 * decodes through BitmapUtils' sampled decode, scales the result exactly, and saves it to the
 * target.
 */
package com.brareto.animation_video.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Scales a picture down so its longer side is at most maxSize, into a target file.
 */
public class ImageScaler {

    /**
     * Returns the source file when it is small enough or cannot be decoded, else the target file
     * holding the scaled picture.
     */
    public static File scale(int maxSize, File source, File target) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        // Bounds that cannot be read also end here whenever maxSize is positive.
        if (longer <= maxSize) {
            return source;
        }
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(source.getAbsolutePath(), maxSize);
        if (bitmap == null) {
            return source;
        }
        // Sampling only gets within a factor of two, so this finishes the job. Example: 3000 px
        // with maxSize 1000 samples down to 1500, then a ratio of about 0.667 scales it to 1000.
        float ratio = (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (ratio < 1f) {
            // Math.max keeps each side at least 1 px for very thin pictures.
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                    Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
        }
        // A failed save falls back to the unscaled source.
        return BitmapUtils.saveBitmap(bitmap, target.getAbsolutePath()) ? target : source;
    }
}
