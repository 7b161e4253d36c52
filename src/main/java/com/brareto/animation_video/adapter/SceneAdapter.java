/*
 * Pages scene entries into a list. Each row shows a preview image loaded via Glide, the title, a
 * selection stroke and a paid badge.
 */
package com.brareto.animation_video.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brareto.animation_video.R;
import com.brareto.animation_video.model.PayMode;
import com.brareto.animation_video.model.response.ResponseScene;

public class SceneAdapter extends PagedQuickAdapter<ResponseScene, BaseViewHolder> {

    private int selectedPosition = -1;

    public SceneAdapter() {
        super(R.layout.anim_video_item_scene);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ResponseScene scene) {
        // The stroke shows only when the row's adapter position equals selectedPosition, which
        // starts at -1.
        holder.setVisible(R.id.selectStroke, selectedPosition == holder.getAdapterPosition());
        ImageView imageView = holder.getView(R.id.image);
        Glide.with(getContext())
            .load(scene.pre_img)
            .into(imageView);
        holder.setText(R.id.tv_scene_name, scene.title);
        // The badge shows for non-free scenes only while PayMode reports motion content as paid.
        holder.setVisible(R.id.needVip, !scene.isFree() && PayMode.getInstance().needPayMotion());
    }
}
