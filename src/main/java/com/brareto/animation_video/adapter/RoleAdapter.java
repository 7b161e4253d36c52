/*
 * Pages role items into a list and loads each thumbnail either as an animated WebP downloaded to
 * the cache or through Glide. Rows mark the selected role and roles that need payment. The differ
 * reports every list update through AdapterUpdateCallback, so each page change rebinds the whole
 * list. A click notifies the listener and then moves the selection highlight.
 */
package com.brareto.animation_video.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.AsyncPagedListDiffer;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.penfeizhou.animation.webp.WebPDrawable;
import com.brareto.animation_video.R;
import com.brareto.animation_video.engine.util.CacheDirs;
import com.brareto.animation_video.model.ItemRole;
import com.brareto.animation_video.model.PayMode;
import com.brareto.network.optional.download.DownloadConfigurer;
import com.brareto.network.optional.download.DownloadManager;
import com.brareto.network.optional.download.DownloadRequest;
import com.brareto.network.optional.download.ProgressAdapter;

import java.io.File;

public class RoleAdapter extends PagedQuickAdapter<ItemRole, BaseViewHolder> {

    /**
     * Adapter position of the highlighted role; -1 highlights none.
     */
    private int selectedPosition = -1;

    public interface OnRoleClickListener {
        void onRoleSelected(ItemRole item);
    }

    public RoleAdapter(OnRoleClickListener listener) {
        super(R.layout.anim_video_item_role);
        // The listener sees the item before the selection moves, and getItem reads it from the
        // differ. With a null listener, a click only updates the highlight.
        setOnItemClickListener((adapter, view, position) -> {
            if (listener != null) {
                listener.onRoleSelected(getItem(position));
            }
            selectedPosition = position;
            notifyDataSetChanged();
        });
    }

    /**
     * Both callbacks return false, so no item is ever treated as unchanged. AdapterUpdateCallback
     * turns each resulting update into notifyDataSetChanged.
     */
    @Override protected AsyncPagedListDiffer<ItemRole> createDiffer() {
        return new AsyncPagedListDiffer<ItemRole>(new AdapterUpdateCallback(this), new AsyncDifferConfig.Builder<ItemRole>(new DiffUtil.ItemCallback<ItemRole>() {
            @Override public boolean areContentsTheSame(@NonNull ItemRole oldItem, @NonNull ItemRole newItem) {
                return false;
            }

            @Override public boolean areItemsTheSame(@NonNull ItemRole oldItem, @NonNull ItemRole newItem) {
                return false;
            }
        }).build());
    }

    @Override protected void convert(@Nullable BaseViewHolder viewHolder, ItemRole item) {
        // Only asset URLs ending in webp, compared case-insensitively, take the download path. Any
        // other item, including one with a null assetUrl, shows item.image through Glide.
        if (item.assetUrl != null && item.assetUrl.toLowerCase().endsWith("webp")) {
            File file = CacheDirs.createCacheFile("role");
            DownloadRequest request = DownloadRequest.newDirRequest(item.assetUrl, file.getAbsolutePath());
            // Tagging the view with this request lets the completion check ignore downloads
            // started for an earlier item after the holder is rebound.
            viewHolder.getView(R.id.image).setTag(R.id.image, request);
            request.setCallback(new ProgressAdapter() {
                // Runs when the download ends, and sets the image on the holder captured by this
                // bind only if a file was produced and the holder has not been rebound since.
                @Override public void onComplete(@NonNull DownloadRequest request) {
                    File file = request.getFile();
                    ImageView imageView = viewHolder.getView(R.id.image);
                    if (file != null && imageView.getTag(R.id.image) == request) {
                        Drawable res = WebPDrawable.fromFile(file.getAbsolutePath());
                        imageView.setImageDrawable(res);
                    }
                }
            });
            DownloadConfigurer.configure(request);
            DownloadManager.getInstance().enqueue(request);
        } else {
            // Clearing the tag makes any download still pending for this view fail the identity
            // check, so it cannot replace the Glide image.
            viewHolder.getView(R.id.image).setTag(R.id.image, null);
            // Glide skips its disk cache for these images.
            Glide.with(getContext()).load(item.image)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into((ImageView) viewHolder.getView(R.id.image));
        }
        // The paid badge shows only when the item requires payment and PayMode says motion content
        // is paid.
        viewHolder.setText(R.id.title, item.name)
            .setVisible(R.id.selectStroke, selectedPosition == viewHolder.getAdapterPosition())
            .setVisible(R.id.needVip,item.needPay && PayMode.getInstance().needPayMotion());
    }
}
