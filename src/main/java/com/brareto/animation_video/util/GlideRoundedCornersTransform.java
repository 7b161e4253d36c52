/*
 * A Glide transformation that first lets CenterCrop fit the picture to the target size, then
 * redraws it through a BitmapShader as a rounded rectangle on a pooled ARGB_8888 bitmap. Corners
 * that should stay sharp get square patches painted over them with the same shader. The radius is
 * converted to pixels once in the constructor, and equals, hashCode and the disk cache key all
 * combine the class name, pixel radius and corner type, so instances with the same values share
 * cache entries.
 */
package com.brareto.animation_video.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Centre-crops a picture and rounds the chosen corners; the radius is given in dp.
 */
public class GlideRoundedCornersTransform extends CenterCrop {

    public enum CornerType {
        ALL, TOP, BOTTOM, LEFT, RIGHT
    }

    private final float radius;
    private final CornerType cornerType;

    public GlideRoundedCornersTransform(Context context, float radiusDp, CornerType cornerType) {
        // Converts dp to pixels once: 8 dp at density 2.75 gives 22 px.
        this.radius = radiusDp * context.getResources().getDisplayMetrics().density;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = super.transform(pool, toTransform, outWidth, outHeight);
        int w = cropped.getWidth();
        int h = cropped.getHeight();
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        // square off the corners that stay sharp
        if (cornerType == CornerType.TOP || cornerType == CornerType.LEFT || cornerType == CornerType.RIGHT) {
            // Example for LEFT: this block squares the bottom-right corner and the next block the
            // top-right, so only the left corners stay round. ALL enters neither block.
            if (cornerType != CornerType.RIGHT) canvas.drawRect(w - radius, h - radius, w, h, paint);
            if (cornerType != CornerType.LEFT) canvas.drawRect(0, h - radius, radius, h, paint);
        }
        if (cornerType == CornerType.BOTTOM || cornerType == CornerType.LEFT || cornerType == CornerType.RIGHT) {
            if (cornerType != CornerType.RIGHT) canvas.drawRect(w - radius, 0, w, radius, paint);
            if (cornerType != CornerType.LEFT) canvas.drawRect(0, 0, radius, radius, paint);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Compares the pixel radius, so the same dp on screens of different density gives
        // transforms that are not equal.
        return o instanceof GlideRoundedCornersTransform && ((GlideRoundedCornersTransform) o).radius == radius
                && ((GlideRoundedCornersTransform) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // Built from the same string as the disk cache key, so equal transforms also hash equally.
        return (getClass().getName() + radius + cornerType).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((getClass().getName() + radius + cornerType).getBytes(Charset.forName("UTF-8")));
    }
}
