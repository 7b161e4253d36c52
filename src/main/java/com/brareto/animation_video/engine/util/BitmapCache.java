/*
 * Caches bitmaps in one static map shared by all callers, keyed either by file path or by
 * "drawable:" plus a resource id. Resource bitmaps are decoded through the app context. Path
 * bitmaps need a BitmapLoader from setLoader, and clear drops both the map and the loader.
 */
package com.brareto.animation_video.engine.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brareto.utils_standard.util.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

public class BitmapCache {
    private static BitmapLoader loader;
    private static final  Map<String, Bitmap> cache = new HashMap<>();

    public static void clear() {
        cache.clear();
        loader = null;
    }

    public static Bitmap getDrawable(int drawableResId) {
        String cacheKey = "drawable:" + drawableResId;
        Map<String, Bitmap> cache = BitmapCache.cache;
        Bitmap existing = cache.get(cacheKey);
        if (existing != null) {
            return existing;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(AppContextHolder.getApp().getResources(), drawableResId);
        cache.put(cacheKey, bitmap);
        return bitmap;
    }

    public static Bitmap getBitmap(String path) {
        Bitmap bitmap;
        Map<String, Bitmap> cache = BitmapCache.cache;
        Bitmap existing = cache.get(path);
        if (existing != null) {
            return existing;
        }
        BitmapLoader currentLoader = loader;
        // With no loader nothing is loaded or stored, so calls made before setLoader, or after
        // clear, return null.
        if (currentLoader == null) {
            return null;
        }
        bitmap = currentLoader.loadBitmap(path);
        // A null result is stored as well, but the get above cannot tell it from a miss, so that
        // path is loaded again on the next call.
        cache.put(path, bitmap);
        return bitmap;
    }

    public static void setLoader(BitmapLoader loader) {
        BitmapCache.loader = loader;
    }
}
