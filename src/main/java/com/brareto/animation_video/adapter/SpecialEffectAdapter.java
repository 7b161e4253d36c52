/*
 * Lists special effects, each with a name, a selection rectangle and a cover image that Glide
 * loads with rounded corners.
 */
package com.brareto.animation_video.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brareto.animation_video.R;
import com.brareto.animation_video.model.response.ResponseSpecialEffect;
import com.brareto.animation_video.util.GlideRoundedCornersTransform;

public class SpecialEffectAdapter extends BaseQuickAdapter<ResponseSpecialEffect, BaseViewHolder> {

    /**
     * Adapter position whose rectangle is shown; -1 matches no row.
     */
    private int selectedPosition = -1;

    public SpecialEffectAdapter() {
        super(R.layout.anim_video_item_special_effects);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ResponseSpecialEffect item) {
        holder.setText(R.id.name, item.name)
            .setVisible(R.id.selectRect, selectedPosition == holder.getAdapterPosition());
        // The cover is transformed into a bitmap with all four corners rounded, passing 4.0 to the
        // project's GlideRoundedCornersTransform.
        Glide.with(getContext())
            .load(item.coverUrl)
            .apply(RequestOptions.bitmapTransform(new GlideRoundedCornersTransform(getContext(), 4.0F, GlideRoundedCornersTransform.CornerType.ALL)))
            .into((ImageView) holder.getView(R.id.cover));
    }
}
