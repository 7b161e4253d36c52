/*
 * Shows decoded video frames as a horizontal strip of same-size ImageViews, appending frames as
 * they arrive and recycling their bitmaps on release. Width is one screen's share of
 * VideoFrameExtractor.contentWidth and height is fixed at 50 dp.
 */
package com.brareto.video_trim;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Thumbnail strip of a video: one fixed-size image per extracted frame.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameHolder> {
    private final Context context;
    private final List<Bitmap> frames = new ArrayList<>();
    private final int frameWidth;
    private final int frameHeight;

    public FrameAdapter(Context context) {
        this.context = context;
        // Integer division: a contentWidth of 1000 with 10 thumbnails per screen gives 100 px
        // each, and any remainder pixels are dropped.
        frameWidth = VideoFrameExtractor.contentWidth / VideoFrameExtractor.thumbsPerScreen;
        // 50 dp in pixels, for example 100 px at density 2.0.
        frameHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
    }

    public void addFrame(Bitmap frame) {
        // Appends only, so earlier positions stay stable; adapter updates belong on the main
        // thread, which is why VideoTrimmerView schedules this call there.
        frames.add(frame);
        notifyItemInserted(frames.size() - 1);
    }

    public void release() {
        // Recycled bitmaps can no longer be drawn, so release belongs after the strip is gone from
        // screen, as in VideoTrimmerView's onDetachedFromWindow.
        for (Bitmap frame : frames) {
            if (frame != null && !frame.isRecycled()) {
                frame.recycle();
            }
        }
        frames.clear();
    }

    @NonNull
    @Override
    public FrameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(frameWidth, frameHeight));
        return new FrameHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull FrameHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(frames.get(position));
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    static class FrameHolder extends RecyclerView.ViewHolder {
        FrameHolder(ImageView itemView) {
            super(itemView);
        }
    }
}
