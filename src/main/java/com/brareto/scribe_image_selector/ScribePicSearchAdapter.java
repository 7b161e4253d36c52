/*
 * Binds search results into grid cells, loading each image with Glide and showing the use button
 * only in the cell at the selected position. setSelectedPosition changes the selection and redraws
 * the list only while notifyEnabled is true; the activity turns that flag off while the list
 * scrolls.
 */
package com.brareto.scribe_image_selector;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brareto.scribe_image_selector.model.ResponseScribePic;

public class ScribePicSearchAdapter extends BaseQuickAdapter<ResponseScribePic, BaseViewHolder> {

    /**
     * -1 means nothing is selected; the activity resets the selection to it before each new
     * search.
     */
    private int selectedPosition = -1;
    private boolean notifyEnabled = true;

    public ScribePicSearchAdapter() {
        super(R.layout.scribe_image_layout_search_emoji_item, null);
    }

    // 将地址的 https 与 http 协议互换
    private String swapScheme(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("https://")) {
            url = url.replace("https://", "http://");
        } else if (!TextUtils.isEmpty(url) && url.startsWith("http://")) {
            url = url.replace("http://", "https://");
        }
        return url;
    }

    @Override
    protected void convert(BaseViewHolder helper, ResponseScribePic pic) {
        final ImageView imageView = helper.getView(R.id.iv_head);

        String url = pic.getContent_img();

        if (pic.getContent_img() != null) {
            url = pic.getContent_img();
        }

        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // Glide runs the swapped-scheme request as a thumbnail alongside the main load and shows
        // it until the main image is ready. Both requests use the full disk cache.
        String swappedUrl = swapScheme(url);

        // 附加一个换了协议的地址的请求
        RequestBuilder<Drawable> thumbnailRequest = Glide.with(getContext())
                .load(swappedUrl)
                .apply(options);

        Glide.with(getContext())
                .load(url)
                .apply(options)
                .thumbnail(thumbnailRequest)
                .into(imageView);

        // iv_select stays hidden in every cell, and tv_use shows only in the cell at
        // selectedPosition.
        helper.setGone(R.id.iv_select, true);
        helper.setGone(R.id.tv_use, selectedPosition != helper.getAdapterPosition());
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }

    /**
     * With notifications off the new value is stored, but cells keep their old use-button state
     * until the next redraw.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        if (notifyEnabled) {
            notifyDataSetChanged();
        }
    }
}
