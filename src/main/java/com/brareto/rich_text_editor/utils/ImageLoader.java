/*
 * Wraps Glide to load bundled resources or remote URLs into an ImageView, all with the same
 * placeholder. The two URL loaders attach a second request as the error fallback, built from
 * toggleHttpScheme, so a failed http load is retried over https; the resource loaders have no
 * fallback.
 */
package com.brareto.rich_text_editor.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brareto.rich_text_editor.R;

public class ImageLoader {

    /**
     * 这里把http切换为https，https保持不变
     */
    public static String toggleHttpScheme(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("http://")) {
            url = "https://" + url.substring("http://".length());
        }
        return url;
    }

    public static void loadResourceImage(Context context,  int imageId, ImageView img) {
        // No disk cache here, so each load reads the resource again unless Glide's memory cache
        // still holds it.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.rich_text_icon_default_black)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        Glide.with(context).load(imageId).apply(options).into(img);

    }

    public static void loadImageWithFallback(Context context, String url, ImageView img) {
        try {
            // Uses DiskCacheStrategy.ALL, while the other three loaders use DiskCacheStrategy.NONE.
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.rich_text_icon_default_black)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            String fallbackScheme = toggleHttpScheme(url);
            // A second request for the https form of url, used as the error fallback of the original.
            RequestBuilder<Drawable> fallbackRequest = Glide.with(context).load(fallbackScheme).apply(options);
            Glide.with(context).load(url).apply(options).error(fallbackRequest).into(img);
        } catch (Exception e) {
            // Any exception while building or starting the request is printed and not rethrown, so
            // callers do not see it.
            e.printStackTrace();
        }
    }

    public static void loadResourceImageSkipMemory(Context context,  int imageId, ImageView img) {
        // Skips both the memory and disk caches, so the image is decoded on every call.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.rich_text_icon_default_black)
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context).load(imageId).apply(options).into(img);
    }

    public static void loadImageSkipMemory(Context context, String url, ImageView img) {
          RequestOptions options = new RequestOptions().placeholder(R.mipmap.rich_text_icon_default_black)
                  .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);

          // Same fallback chain as loadImageWithFallback but with no try/catch, so exceptions
          // reach the caller.
          String fallbackScheme = toggleHttpScheme(url);
          RequestBuilder<Drawable> fallbackRequest = Glide.with(context).load(fallbackScheme).apply(options);
          Glide.with(context).load(url).apply(options).error(fallbackRequest).into(img);
    }
}
