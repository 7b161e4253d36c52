/*
 * Shows one device album's media in a grid of square cells, fed by a cursor from AlbumMediaLoader.
 * loadAlbum first narrows the shared Matisse SelectionSpec to the requested media type, then
 * attaches a new loader whose callbacks swap the cursor in or out. Each bound row becomes a
 * SelectableImage: images load by file path, with WebP decoded as an animated drawable, and other
 * media load by content uri as a cropped bitmap; videos also show their length. A tap passes the
 * path to the listener and records the item in MediaHistory, and clear releases the loader.
 */
package com.brareto.animation_video.media;

import android.database.Cursor;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.penfeizhou.animation.webp.WebPDrawable;
import com.brareto.animation_video.R;
import com.brareto.animation_video.ui.dialog.SelectLocalMediaDialog;
import com.brareto.utils_standard.util.DensityUtil;
import com.brareto.utils_standard.util.ScreenUtils;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.ui.adapter.RecyclerViewCursorAdapter;

import java.util.EnumSet;

public class AlbumImageAdapter extends RecyclerViewCursorAdapter<RecyclerView.ViewHolder> implements AlbumMediaLoader.AlbumMediaCallbacks {
    FragmentActivity activity;
    // Side length of a cell in the four-column grid
    int itemSize = (ScreenUtils.getScreenWidth() - DensityUtil.dp2px(70.0f)) / 4;
    /**
     * Loader from the latest loadAlbum call; each call replaces it, and clear releases whichever
     * one is current.
     */
    private AlbumMediaLoader collection;
    private OnImageSelectedListener listener;

    public AlbumImageAdapter(FragmentActivity fragmentActivity, OnImageSelectedListener onImageSelectedListener) {
        // Starts with no cursor, so the grid is empty until onAlbumMediaLoad delivers one.
        super(null);
        this.activity = fragmentActivity;
        this.listener = onImageSelectedListener;
    }

    private void onItemClick(SelectableImage selectableImage, View view) {
        OnImageSelectedListener onImageSelectedListener = this.listener;
        if (onImageSelectedListener != null) {
            onImageSelectedListener.onImageSelected(selectableImage.getImage());
        }
        // A new MediaHistory reads the saved list from prefs, so each tap adds to the latest
        // stored history and writes it back.
        new MediaHistory().addToHistory(selectableImage);
    }

    /**
     * For VIDEO, STATIC_PIC and ANIM_PIC, the shared spec is reset and given that type's mime set;
     * any other type leaves the spec as it was.
     */
    private void applyMediaTypeFilter(SelectLocalMediaDialog.MediaType mediaType) {
        switch (mediaType) {
            case VIDEO:
                SelectionSpec.getCleanInstance().mimeTypeSet = MimeType.ofVideo();
                break;
            case STATIC_PIC:
                SelectionSpec.getCleanInstance().mimeTypeSet = EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.BMP);
                break;
            case ANIM_PIC:
                SelectionSpec.getCleanInstance().mimeTypeSet = EnumSet.of(MimeType.GIF, MimeType.WEBP);
                break;
            default:
                break;
        }
        // Set after the switch, so the flag also lands on the spec that was just reset.
        SelectionSpec.getInstance().showSingleMediaType = true;
    }

    public void clear() {
        AlbumMediaLoader albumMediaLoader = this.collection;
        if (albumMediaLoader != null) {
            albumMediaLoader.release();
        }
    }

    public void loadAlbum(Album album, SelectLocalMediaDialog.MediaType mediaType) {
        // Without an activity there is nothing to attach the loader to, so nothing loads.
        if (this.activity == null) {
            return;
        }
        applyMediaTypeFilter(mediaType);
        AlbumMediaLoader albumMediaLoader = new AlbumMediaLoader();
        this.collection = albumMediaLoader;
        // Each media type uses its own loader id
        albumMediaLoader.attach(this.activity, AlbumMediaLoader.BASE_LOADER_ID + mediaType.ordinal(), this);
        this.collection.load(album, false);
    }

    @Override
    public void onAlbumMediaLoad(Cursor cursor) {
        // Swapping in null first means the following swap never sees the same cursor object as
        // current, so the grid always refreshes.
        swapCursor(null);
        swapCursor(cursor);
    }

    @Override
    public void onAlbumMediaReset() {
        swapCursor(null);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        // The row becomes an item with a MediaStore content uri, and setUriToImg then resolves a
        // file path from it for image loading.
        SelectableImage selectableImage = SelectableImage.valueOf(cursor);
        selectableImage.setUriToImg(this.activity);
        if (selectableImage.isImage()) {
            // WebP files are decoded as an animated drawable so they play in the cell; other
            // images load straight from the path.
            if (MimeType.WEBP.toString().equals(selectableImage.mimeType)) {
                WebPDrawable animatedDrawable = WebPDrawable.fromFile(selectableImage.getImage());
                Glide.with(this.activity).load(animatedDrawable).into(imageViewHolder.image);
            } else {
                Glide.with(this.activity).load(selectableImage.getImage()).into(imageViewHolder.image);
            }
        } else {
            // Non-images, such as videos, load by content uri as a single bitmap cropped to the
            // cell size.
            Glide.with(this.activity).asBitmap().load(selectableImage.getUri()).apply(new RequestOptions().override(this.itemSize, this.itemSize).centerCrop()).into(imageViewHolder.image);
        }
        if (selectableImage.isVideo()) {
            // 0 is View.VISIBLE and 8 is View.GONE.
            imageViewHolder.duration.setVisibility(0);
            // duration is in milliseconds; for example, 65000 becomes 65 seconds and shows as
            // 01:05.
            imageViewHolder.duration.setText(DateUtils.formatElapsedTime(selectableImage.duration / 1000));
        } else {
            imageViewHolder.duration.setVisibility(8);
        }
        // The click listener is set again on every bind, so a recycled cell always opens its
        // current item.
        imageViewHolder.image.setOnClickListener(view -> onItemClick(selectableImage, view));
    }

    @Override
    protected int getItemViewType(int position, Cursor cursor) {
        // Every row uses the same single view type.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.anim_video_layout_album_image, viewGroup, false));
    }

    /**
     * Sizes the image to itemSize once, when the holder is created; the layout must give the image
     * FrameLayout params or the cast fails.
     */
    private class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView duration;

        ImageViewHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.img_local_pic);
            this.duration = (TextView) view.findViewById(R.id.video_duration);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.image.getLayoutParams();
            layoutParams.height = AlbumImageAdapter.this.itemSize;
            layoutParams.width = AlbumImageAdapter.this.itemSize;
            this.image.setLayoutParams(layoutParams);
        }
    }
}
