/*
 * Bitmap helpers for stickers. They write bitmaps as PNG files, mostly into a cache folder under
 * the external cache directory with names from IdGenerator, and resize bitmaps so the longest edge
 * is capped and both sides are even. A video's first frame is taken by running FFmpeg into such a
 * cache file and decoding the result.
 */
package com.brareto.sticker_controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.syrira.common.utils.util.ImageUtils;
import com.brareto.sticker_controller.util.IdGenerator;
import com.brareto.utils_standard.util.AppContextHolder;
import com.brareto.utils_standard.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class StickerBitmapUtils {
    public static Bitmap limitBitmapSize(Bitmap original) {
        int w = original.getWidth();
        int h = original.getHeight();
        // Example: 3840x2161 gives scale 2, so 1920 and 1080 (1080.5 truncated, then kept even). A
        // 1001x501 image under the cap only becomes 1000x500.
        int size = Math.max(w, h);
        float scale = 1f;
        if (size > 1920) { // 最大边缩放至1920内
            scale = (size * 1.0f / 1920f);
        }
        return scaleBitmap(original, 2 * ((int) (w / scale) / 2), 2 * ((int) (h / scale) / 2), true);
    }

    public static String saveBitmapToPath(Bitmap bitmap, String path) {
        try {
            OutputStream os = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.flush();
            os.close();
        } catch (Exception e) {
            Log.e("TAG", "", e);
        }
        // The path is returned even if writing failed; errors are only logged.
        return path;
    }

    public static String saveBitmapTemp(Bitmap bitmap, boolean recycle) {
        final File imageFile = createCacheFile(".png");
        String path = imageFile.getAbsolutePath();
        ImageUtils.save(bitmap, path, Bitmap.CompressFormat.PNG, recycle);
        return path;
    }

    //文件输出到缓存
    public static String saveBitmapToCache(Bitmap bit) {
        final File imageFile = createCacheFile(".png");
        String path = imageFile.getAbsolutePath();
        // The bitmap passed in is always recycled: by scaleBitmap when a resized copy is made,
        // otherwise by the recycle below. Callers must not use it afterwards.
        Bitmap bitmap = limitBitmapSize(bit);
        try {
            OutputStream os = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.close();
        } catch (Exception ignore) {
        }
        if (!bitmap.isRecycled()) bitmap.recycle();
        return path;
    }

    private static int runFfmpeg(String[] args) {
        // Both FFmpeg callbacks are cleared before running. The result is FFmpeg's exit code, 0 on
        // success.
        Config.enableStatisticsCallback(null);
        Config.enableLogCallback(null);
        return FFmpeg.execute(args);
    }

    public static File getCacheDir() {
        File dir = new File(AppContextHolder.getContext().getExternalCacheDir(), "file_cache");
        FileUtils.ensureDir(dir);
        return dir;
    }

    //在缓存目录下生成一个新的文件路径
    public static File createCacheFile(String extension) {
        File dir = getCacheDir();
        // Only builds the path; the file is created by whatever writes to it.
        return new File(dir, IdGenerator.nextId() + extension);
    }

    public static Bitmap extractVideoFrame(Context context, String path) {
        final File imageFile = createCacheFile(".png");
        String imagePath = imageFile.getAbsolutePath();
        // Seeks to time 0 and writes one frame as an image, with -y overwriting any existing file.
        // A nonzero exit code yields null.
        int ret = runFfmpeg(new String[]{"-ss", "0", "-i", path, "-frames", "1", "-f",
                "image2", "-y", imagePath});
        return ret == 0 ? BitmapFactory.decodeFile(imagePath) : null;
    }

    //将给定的位图缩放到指定的宽度和高度，可选择是否回收原始位图。
    public static Bitmap scaleBitmap(Bitmap bitmap, int dstWidth, int dstHeight, boolean recycle) {
        if (bitmap == null) return null;
        Bitmap res = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, true);
        // createScaledBitmap can hand back the source itself, so the source is recycled only when
        // asked and only when a new object came back.
        if (recycle && res != bitmap && !bitmap.isRecycled()) bitmap.recycle();
        return res;
    }
}
