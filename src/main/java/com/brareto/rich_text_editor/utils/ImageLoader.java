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
        RequestOptions options = new RequestOptions().W(R.mipmap.rich_text_icon_default_black)
                .diskCacheStrategy(DiskCacheStrategy.b);

        Glide.u(context).load(imageId).apply(options).into(img);

    }

    public static void loadImageWithFallback(Context context, String url, ImageView img) {
        // Any exception while setting up the load is printed and swallowed. loadImageSkipMemory
        // has no such guard.
        try {
            // Uses DiskCacheStrategy.a, while the other three loaders use DiskCacheStrategy.b.
            RequestOptions options = new RequestOptions().W(R.mipmap.rich_text_icon_default_black)
                    .diskCacheStrategy(DiskCacheStrategy.a);

            String fallbackScheme = toggleHttpScheme(url);
            // A second request for the https form of url, passed to t0 together with the original.
            RequestBuilder<Drawable> loadServiceImg0 = Glide.u(context).load(fallbackScheme).apply(options);
            Glide.u(context).load(url).apply(options).t0(loadServiceImg0).into(img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadResourceImageSkipMemory(Context context,  int imageId, ImageView img) {
        RequestOptions options = new RequestOptions().W(R.mipmap.rich_text_icon_default_black)
                .g0(true).diskCacheStrategy(DiskCacheStrategy.b);
        Glide.u(context).load(imageId).apply(options).into(img);
    }

    public static void loadImageSkipMemory(Context context, String url, ImageView img) {
          RequestOptions options = new RequestOptions().W(R.mipmap.rich_text_icon_default_black)
                  .g0(true).diskCacheStrategy(DiskCacheStrategy.b);

          String fallbackScheme = toggleHttpScheme(url);
          RequestBuilder<Drawable> loadServiceImg0 = Glide.u(context).load(fallbackScheme).apply(options);
          Glide.u(context).load(url).apply(options).t0(loadServiceImg0).into(img);
    }
}
