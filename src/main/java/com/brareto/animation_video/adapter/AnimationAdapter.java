/*
 * Binds animation entries into fixed-width list cells that show a cover, a title and a selected
 * state. An entry with a null animationId stands for the "none" choice and is selected whenever
 * selectedAnimationId is null. Any other entry is selected when its id equals selectedAnimationId.
 * Covers whose URL ends in webp are downloaded to a cache directory and shown as animated
 * drawables once the download completes, while other covers load through Glide.
 * setSelectedAnimationId stores the id and rebinds every row.
 */
package com.brareto.animation_video.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.penfeizhou.animation.webp.WebPDrawable;
import com.brareto.animation_video.R;
import com.brareto.animation_video.engine.util.CacheDirs;
import com.brareto.animation_video.model.response.ResponseAnimation;
import com.brareto.network.optional.download.DownloadConfigurer;
import com.brareto.network.optional.download.DownloadManager;
import com.brareto.network.optional.download.DownloadRequest;
import com.brareto.network.optional.download.ProgressAdapter;
import com.brareto.utils_standard.util.ScreenUtils;
import com.zhihu.matisse.internal.ui.widget.SquareFrameLayout;

import java.io.File;

/**
 * 动画列表
 */
public class AnimationAdapter extends BaseQuickAdapter<ResponseAnimation, BaseViewHolder> {

    /**
     * Null means the "none" entry is the selected one; convert compares it with TextUtils.equals,
     * so null matches only null.
     */
    String selectedAnimationId = null;
    private final int itemWidth;

    public AnimationAdapter() {
        super(R.layout.anim_video_item_animation);
        // For example, a 1080 px wide screen gives 1080 / 5.4 = 200 px per item, so about five and
        // a half items fit across the screen.
        itemWidth = (int) (ScreenUtils.getScreenWidth() / 5.4f);
    }

    @Override
    protected void convert(BaseViewHolder holder, ResponseAnimation item) {
        ImageView coverImage = holder.getView(R.id.iv_anim_img);
        // Records which item this view is bound to now, so the asynchronous download callback can
        // tell whether the view was recycled for another item before the file arrived.
        coverImage.setTag(R.id.iv_anim_img, item);
        FrameLayout squareFrame = (SquareFrameLayout) holder.getView(R.id.anim_video_squareframelayout);
        TextView nameView = holder.getView(R.id.tv_anim_name);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // The item view may not have params yet, so a width-filling, wrap-height set is created
        // before the fixed width is applied.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(-1, -2);
        }
        layoutParams.width = itemWidth;
        holder.itemView.setLayoutParams(layoutParams);
        if (item.animationId != null) {
            // Clears the previous cover so a recycled view shows nothing while the new cover
            // loads.
            coverImage.setImageDrawable(null);
            if (!TextUtils.isEmpty(item.title)) {
                nameView.setText(item.title);
            }
            // A null URL becomes empty so endsWith can be called; an empty URL then takes the
            // Glide branch.
            if (item.coverUrl == null) item.coverUrl = "";
            // Only an exact "webp" or "WEBP" suffix counts, so a URL ending in "Webp" is loaded by
            // Glide as a still image.
            if (!item.coverUrl.endsWith("webp") && !item.coverUrl.endsWith("WEBP")) {
                Glide.with(getContext()).load(item.coverUrl).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(coverImage);
            } else {
                // webp 封面先下载到本地，再以动图显示
                File cache = CacheDirs.createCacheFile("animation");
                DownloadRequest request = DownloadRequest.newDirRequest(item.coverUrl, cache.getAbsolutePath());
                request.setCallback(new ProgressAdapter() {
                    @Override
                    public void onComplete(DownloadRequest request) {
                        File file = request.getFile();
                        // The result is dropped if no file was produced or the view's tag now
                        // holds a different item, compared by reference.
                        if (file != null && coverImage.getTag(R.id.iv_anim_img) == item) {
                            WebPDrawable drawable = WebPDrawable.fromFile(file.getAbsolutePath());
                            coverImage.setImageDrawable(drawable);
                        }
                    }
                });
                // The request is configured before it is enqueued, so the settings apply from the
                // start of the download.
                DownloadConfigurer.configure(request);
                DownloadManager.getInstance().enqueue(request);
            }
            squareFrame.setSelected(TextUtils.equals(item.animationId, selectedAnimationId));
        } else {
            // A null animationId marks the "none" entry, which gets a fixed label and a
            // placeholder image.
            nameView.setText("无");
            Glide.with(getContext()).load(R.mipmap.anim_video_animation_null).into(coverImage);
            squareFrame.setSelected(selectedAnimationId == null);
        }
    }

    public void setSelectedAnimationId(String selectedAnimationId) {
        this.selectedAnimationId = selectedAnimationId;
        notifyDataSetChanged();
    }
}
