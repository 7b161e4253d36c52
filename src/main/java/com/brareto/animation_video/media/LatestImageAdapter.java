/*
 * Shows a fixed list of SelectableImage items, such as the stored pick history, in the same square
 * cell layout as the album grid, using BaseQuickAdapter list binding instead of a cursor. convert
 * loads each thumbnail by media type and shows a video's length, and onBindViewHolder then forces
 * the image to itemSize. Taps only pass the item's path to the listener and leave the history
 * unchanged.
 */
package com.brareto.animation_video.media;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.penfeizhou.animation.webp.WebPDrawable;
import com.brareto.animation_video.R;
import com.brareto.utils_standard.util.DensityUtil;
import com.brareto.utils_standard.util.ScreenUtils;
import com.zhihu.matisse.MimeType;

public class LatestImageAdapter extends BaseQuickAdapter<SelectableImage, BaseViewHolder> {
    private FragmentActivity activity;
    private OnImageSelectedListener listener;
    // Side length of a cell in the four-column grid
    int itemSize = (ScreenUtils.getScreenWidth() - DensityUtil.dp2px(70.0f)) / 4;

    public LatestImageAdapter(FragmentActivity fragmentActivity, OnImageSelectedListener onImageSelectedListener) {
        // The layout id tells BaseQuickAdapter which item view to inflate for each row.
        super(R.layout.anim_video_layout_album_image);
        this.activity = fragmentActivity;
        this.listener = onImageSelectedListener;
    }

    private void onItemClick(SelectableImage selectableImage, View view) {
        OnImageSelectedListener onImageSelectedListener = this.listener;
        if (onImageSelectedListener != null) {
            // Unlike the album grid, convert never calls setUriToImg, so the path passed here is
            // whatever the item already holds.
            onImageSelectedListener.onImageSelected(selectableImage.getImage());
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SelectableImage selectableImage) {
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.img_local_pic);
        TextView textView = (TextView) baseViewHolder.getView(R.id.video_duration);
        if (selectableImage.isImage()) {
            // Animated WebP needs its own drawable; any other image loads from its path.
            if (MimeType.WEBP.toString().equals(selectableImage.mimeType)) {
                WebPDrawable animatedDrawable = WebPDrawable.fromFile(selectableImage.getImage());
                Glide.with(this.activity).load(animatedDrawable).into(imageView);
            } else {
                Glide.with(this.activity).load(selectableImage.getImage()).into(imageView);
            }
        } else {
            // Non-images load from the content uri as one bitmap cropped to the cell size.
            Glide.with(this.activity).asBitmap().load(selectableImage.getUri()).apply(new RequestOptions().override(this.itemSize, this.itemSize).centerCrop()).into(imageView);
        }
        if (selectableImage.isVideo()) {
            textView.setVisibility(0);
            // Milliseconds are shown as elapsed time; for example, 5000 shows as 00:05.
            textView.setText(DateUtils.formatElapsedTime(selectableImage.duration / 1000));
        } else {
            textView.setVisibility(8);
        }
        imageView.setOnClickListener(view -> onItemClick(selectableImage, view));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        // super runs convert first; the cell size is then applied on every bind, not once per
        // holder.
        super.onBindViewHolder(baseViewHolder, position);
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.img_local_pic);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.height = this.itemSize;
        layoutParams.width = this.itemSize;
        imageView.setLayoutParams(layoutParams);
    }
}
