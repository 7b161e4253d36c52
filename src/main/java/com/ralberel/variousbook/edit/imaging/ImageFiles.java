/*
 * Static helpers for media files: classifying paths as image or video by extension, decoding a
 * first frame, naming cache files, and making size-limited, orientation-corrected copies of large
 * images. getScaledImagePath reads only the bounds, decides whether scaling is needed, and hands
 * off to decodeScaledBitmap, which resizes through scaleBitmap and then applies the file's
 * recorded rotation.
 */
package com.ralberel.variousbook.edit.imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.TextUtils;

import com.ralberel.variousbook.common.tools.BookCacheUtil;
import com.ralberel.variousbook.common.tools.UniqueIdGenerator;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.brareto.utils_standard.util.ImageUtils;
import com.brareto.utils_standard.util.FileUtils;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.Set;

public class ImageFiles {

    /**
     * True only for an existing file whose lowercased extension appears in an image MIME type's
     * extension set; the file contents are not read.
     */
    public static boolean isImageFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        String extension = FileUtils.getFileExtension(path);
        extension = extension.toLowerCase();
        if (extension == null) {
            return false;
        }
        Set<MimeType> mimeSets = MimeType.ofImage();
        for (MimeType mimeType : mimeSets) {
            if (mimeType.mExtensions.contains(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same test as isImageFile but against the video MIME types, so the case of the extension does
     * not matter.
     */
    public static boolean isVideoFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        String extension = FileUtils.getFileExtension(path);
        extension = extension.toLowerCase();
        if (extension == null) {
            return false;
        }
        Set<MimeType> mimeSets = MimeType.ofVideo();
        for (MimeType mimeType : mimeSets) {
            if (mimeType.mExtensions.contains(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decodes whatever path FrameExtractor.extractFirstFrame returns rather than the given path;
     * BitmapFactory.decodeFile gives null when that file cannot be decoded.
     */
    public static Bitmap decodeBitmap(String path) {
        String framePath = FrameExtractor.INSTANCE.extractFirstFrame(path);
        return BitmapFactory.decodeFile(framePath);
    }

    public static boolean isGifOrWebp(String path){
        ImageUtils.ImageType type = ImageUtils.getImageType(path);
        if(type == null){
            return false;
        }
        return type == ImageUtils.ImageType.TYPE_GIF || type == ImageUtils.ImageType.TYPE_WEBP;
    }

    /**
     * Each call draws a new unique id, so paths don't repeat; ext is appended unchanged, so the
     * caller supplies any leading dot.
     */
    public static String buildCachePath(String ext) {
        return BookCacheUtil.getFileCacheDirPath() + UniqueIdGenerator.nextUniqueId() + ext;
    }

    /**
     * Scaled copies are cached under base name plus a hash of the full path plus "_max_" plus max,
     * so an existing file with that name is returned without decoding.
     */
    public static String getScaledImagePath(String path, int max) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        //只编码 不返回图片 （不占用内存）
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        int w = opt.outWidth, h = opt.outHeight;

        // Example with max 1000: 1200x800 passes this check but has area 960000, below 1000000, so
        // the next check returns the original path; 2000x1500 reaches the scaling step.
        if (w < max && h < max) {
            return path;
        }

        if ((w * h ) < (max * max)) {
            return path;
        }

        String name = FileUtils.getFileNameNoExtension(path);
        String ext = FileUtils.getFileExtension(path);
        String scaledImage = BookCacheUtil.getFileCacheDirPath() + name + "_" +
                Integer.toHexString(path.hashCode()) + "_max_" + max + "." + ext;
        // Decoding and saving happen only when the cached copy is missing; the copy is always
        // written as PNG whatever extension its name carries.
        if (!FileUtils.isFileExists(scaledImage)) {
            Bitmap bitmap = decodeScaledBitmap(path, max, w, h);
            ImageUtils.save(bitmap, scaledImage, Bitmap.CompressFormat.PNG, true);
        }
        return scaledImage;
    }

    private static Bitmap decodeScaledBitmap(String path, int max, int w, int h) {
        // areaRatio is area over max squared; dividing each side by sqrt(areaRatio) brings the
        // area to about max squared. For 4000x3000 and max 1000, sideScale is about 3.46, giving
        // 1154x866 after rounding down to even.
        float areaRatio = ((float) w) / max * h / max;

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opt);

        // The caller reaches here only when w*h is at least max*max, so the ratio is at least 1,
        // and exact equality skips the resize.
        if (areaRatio > 1) {
            float sideScale = (float) Math.sqrt(areaRatio);
            // 宽高取偶数
            bitmap = scaleBitmap(bitmap, Math.round(((float) w) / sideScale) / 2 * 2, Math.round(((float) h) / sideScale) / 2 * 2, true);
        }
        int degree = LanSongFileUtil.getBitmapDegree(path);
        // Rotation follows the file's recorded degree: 90 turns by 90, 270 by -90, 180 by 180, and
        // 0 leaves the bitmap as is; each rotate call recycles the bitmap it replaces.
        if (degree % 180 == 90) {
            degree = degree == 270 ? -90 : 90;
            bitmap = ImageUtils.rotate(bitmap, degree, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, true);
        } else if (degree == 180) {
            bitmap = ImageUtils.rotate(bitmap, degree, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, true);
        }
        return bitmap;
    }

    public static Bitmap cropBitmap(String localMediaFileUrl, Rect rect) {
        Bitmap bitmap = ImageUtils.getBitmap(localMediaFileUrl);
        int x = rect.left;
        int y = rect.top;
        int w = rect.width();
        int h = rect.height();
        // Only overruns past the bottom and right edges are trimmed: with a 1000x800 bitmap and a
        // 200x200 rect at (900, 700), the clip becomes 100x100.
        if (y + h > bitmap.getHeight()) {
            h = bitmap.getHeight() - y;
        }
        if (x + w > bitmap.getWidth()) {
            w = bitmap.getWidth() - x;
        }
        Bitmap outputBmp = com.syrira.common.utils.util.ImageUtils.clip(bitmap, x, y, w, h);
        // The source is recycled only when clip produced a different bitmap, so the returned
        // bitmap is never one that was just recycled.
        if (bitmap != outputBmp) {
            bitmap.recycle();
        }
        return outputBmp;
    }

    /**
     * Null input gives null; the source is recycled only when asked, when a new bitmap was
     * actually created, and when it isn't already recycled.
     */
    public static Bitmap scaleBitmap(Bitmap src, int dstWidth, int dstHeight, boolean recycleSource) {
        if (src == null) return null;
        Bitmap dst = Bitmap.createScaledBitmap(src, dstWidth, dstHeight, true);
        if (recycleSource && dst != src && !src.isRecycled()) src.recycle();
        return dst;
    }
}
