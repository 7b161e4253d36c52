package com.brareto.speech.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brareto.speech.R;

public class ImageLoader {

    // Swaps the scheme between http and https
    public static String swapScheme(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("https://")) {
            return url.replace("https://", "http://");
        } else if (!TextUtils.isEmpty(url) && url.startsWith("http://")) {
            return url.replace("http://", "https://");
        }
        return url;
    }

    /**
     * The same address under the other scheme is built as a second request and passed as the thumbnail. Any
     * exception during setup is only logged.
     */
    public static void loadImage(Context context, String url, ImageView img) {
        try {
            RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ts_ic_default_black)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

            String thumbUrl = swapScheme(url);
            RequestBuilder<Drawable> thumbRequest = Glide.with(context)
                .load(thumbUrl)
                .apply(options);

            Glide.with(context)
                .load(url)
                .apply(options)
                .thumbnail(thumbRequest)
                .into(img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
