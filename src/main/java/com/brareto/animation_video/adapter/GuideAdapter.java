/*
 * Binds tutorial entries to rows that show a title, a description and a rounded preview image,
 * with an embedded looping video when the row is expanded. Each ResponseGuide item holds its own
 * expansion flag. The child-click listener flips that flag and calls notifyItemChanged, and
 * convert then reads the flag to switch between the preview and the player. After any click, at
 * most the tapped row is expanded, because every other open row is closed in the same pass.
 */
package com.brareto.animation_video.adapter;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brareto.animation_video.R;
import com.brareto.animation_video.model.response.ResponseGuide;

/**
 * 教程列表Adapter
 */
public class GuideAdapter extends BaseQuickAdapter<ResponseGuide, BaseViewHolder> {
    public GuideAdapter() {
        super(R.layout.anim_video_item_guide);
        // 展开/收起点击项，其余已展开项收起
        this.setOnItemChildClickListener((adapter, view, position) -> {
            // The loop checks every item, not just the one open before, so it clears any number of
            // stale flags. Example: item 1 open, tap item 3 → item 1 collapses and item 3 expands;
            // tap item 3 again → no row is open.
            for (int i = 0; i < adapter.getData().size(); i++) {
                ResponseGuide audioLibInfoVo = (ResponseGuide) adapter.getData().get(i);
                if (i != position) {
                    if (audioLibInfoVo.expansion) {
                        audioLibInfoVo.expansion = false;
                        notifyItemChanged(i);
                    }
                } else {
                    audioLibInfoVo.expansion = !audioLibInfoVo.expansion;
                    notifyItemChanged(position);
                }
            }
            // Scrolls to the tapped row after a collapse as well as after an expand.
            adapter.getRecyclerView().smoothScrollToPosition(position);
        });
        // The listener above fires only for child views registered here, so only taps on rl_titles
        // toggle a row.
        this.addChildClickViewIds(R.id.rl_titles);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ResponseGuide item) {
        // setGone removes the player views from layout while collapsed. setVisible only hides the
        // icon and keeps its space, and shows the arrow just for the open row.
        holder.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_desc, item.desc)
                .setGone(R.id.player_container, !item.expansion)
                .setGone(R.id.video_player, !item.expansion)
                .setVisible(R.id.iv_icon, !item.expansion)
                .setVisible(R.id.arrow, item.expansion);

        // Center crop runs first, then 8-pixel rounded corners. DiskCacheStrategy.NONE keeps these
        // previews out of Glide's disk cache, so a preview that is not in memory is fetched again.
        Glide.with(getContext())
                .load(item.pre_img)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(8))
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                .into((ImageView) holder.getView(R.id.iv_icon));
        // The listeners are reset on every bind. Once prepared, the video is scaled to fit, loops
        // and starts at once.
        VideoView videoView = holder.getView(R.id.video_player);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                // Returning false marks the error as unhandled, which leaves it to VideoView's own
                // error handling.
                return false;
            }
        });
        // The URI is set on every bind, whether or not the row is expanded.
        videoView.setVideoURI(Uri.parse(item.resource_url));
        // Tags the row view with the adapter position it had at bind time.
        holder.itemView.setTag(holder.getAdapterPosition());
    }
}
