/*
 * Pages stickers into a list, showing each cover either as an animated WebP downloaded to the
 * cache or through Glide for other URLs. The image view is tagged with the URL being bound, so a
 * late download lands only in a view still tagged with that URL.
 */
package com.brareto.animation_video.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.penfeizhou.animation.webp.WebPDrawable;
import com.brareto.animation_video.R;
import com.brareto.animation_video.engine.util.CacheDirs;
import com.brareto.animation_video.model.response.ResponseSticker;
import com.brareto.network.optional.download.DownloadConfigurer;
import com.brareto.network.optional.download.DownloadManager;
import com.brareto.network.optional.download.DownloadRequest;
import com.brareto.network.optional.download.ProgressAdapter;

import java.io.File;

public class StickerAdapter extends PagedQuickAdapter<ResponseSticker, BaseViewHolder> {

    public StickerAdapter() {
        super(R.layout.anim_video_item_sticker);
    }

    @Override protected void convert(@Nullable BaseViewHolder viewHolder, ResponseSticker item) {
        ImageView imageView = viewHolder.getView(R.id.image);
        // The tag is set before the empty check, so even an empty URL makes pending downloads for
        // this view fail their check.
        imageView.setTag(R.id.image, item.coverUrl);
        if (TextUtils.isEmpty(item.coverUrl)) {
            return;
        }
        if (item.coverUrl == null) {
            item.coverUrl = "";
        }
        // The suffix check is case-sensitive, so only a URL ending in lowercase webp is
        // downloaded.
        if (item.coverUrl.endsWith("webp")) {
            File file = CacheDirs.createCacheFile("image");
            final String url = item.coverUrl;
            DownloadRequest request = DownloadRequest.newDirRequest(item.coverUrl, file.getAbsolutePath());
            request.setCallback(new ProgressAdapter() {
                @Override public void onComplete(@NonNull DownloadRequest request) {
                    File file = request.getFile();
                    // The match is by URL string, so a download for the same URL started by an
                    // earlier bind of this view may also set the image.
                    if (file != null && url.equals(imageView.getTag(R.id.image))) {
                        Drawable res = WebPDrawable.fromFile(file.getAbsolutePath());
                        imageView.setImageDrawable(res);
                    }
                }
            });
            DownloadConfigurer.configure(request);
            DownloadManager.getInstance().enqueue(request);
        } else {
            Glide.with(getContext()).load(item.coverUrl).into(imageView);
        }
    }
}
