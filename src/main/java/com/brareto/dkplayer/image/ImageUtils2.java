/*
 * Static Glide helpers that load images into an ImageView, plus URL helpers. Bitmap and drawable
 * loads request the URL as given and also request the same URL with http and https swapped as a
 * Glide thumbnail. The swapped copy can fill the view while the main load is pending. The
 * thumbnail helpers append a width query to a URL.
 */
package com.brareto.dkplayer.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class ImageUtils2 {


    /**
     * 切换https和http协议
     */
    public static String switchScheme(String imageUrl) {
        String url = imageUrl;
        // Null, empty, or any URL starting with neither scheme is returned unchanged.
        // String.replace swaps every occurrence, so a second URL embedded in the query also
        // changes scheme.
        if (!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("https://")) {
            url = imageUrl.replace("https://", "http://");
        } else if (!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("http://")) {
            url = imageUrl.replace("http://", "https://");
        }
        return url;
    }

    /**
     * 获取缩略图
     * @param sourceUrl 原图地址
     * @param width 宽度
     */
    public static String buildThumbnailUrl(String sourceUrl, int width) {
        return appendThumbnailParams(sourceUrl, width);
    }

    /**
     * 获取缩略图
     * @param imageUrl 原图地址
     * @param width 宽度
     */
    public static String appendThumbnailParams(String imageUrl, final int width) {
        // A width of 0 or less returns the URL unchanged. Width 200 on "a.jpg" yields
        // "a.jpg?imageMogr2/format/jpg/thumbnail/200".
        if (width > 0) {
            imageUrl = String.format("%s?imageMogr2/format/jpg/thumbnail/%d", imageUrl, width);
        }
        return imageUrl;
    }

    public static void loadResource(Context context, int id, ImageView into) {
        Glide.with(context).load(id).into(into);
    }

    public static void loadBitmap(Context context, String imageUrl, ImageView into, boolean isAuto) {
        try {
            String swappedUrl = switchScheme(imageUrl);
            // Glide runs the thumbnail request alongside the main one and shows its result until
            // the main image arrives.
            RequestBuilder<Bitmap> thumbnailRequestBuilder = Glide.with(context).asBitmap().load(swappedUrl);
            Glide.with(context).asBitmap().load(imageUrl).thumbnail(thumbnailRequestBuilder).into(into);


        } catch (Exception e) {
            // Any exception thrown while building the request is printed, and the view keeps
            // whatever it showed.
            e.printStackTrace();
        }
    }

    public static void loadDrawable(Context context, String imageUrl, ImageView into) {
        try {
            String swappedUrl = switchScheme(imageUrl);
            RequestBuilder<Drawable> thumbnailRequestBuilder = Glide.with(context).load(swappedUrl);
            Glide.with(context).load(imageUrl).thumbnail(thumbnailRequestBuilder).into(into);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
