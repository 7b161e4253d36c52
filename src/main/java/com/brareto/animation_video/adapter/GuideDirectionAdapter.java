/*
 * Binds tutorial categories as rows with a title and an icon. The row at selectedPosition is
 * highlighted by putting both its title and its background layout into the selected state. Callers
 * move the highlight only through setSelectedPosition, which redraws the list.
 */
package com.brareto.animation_video.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brareto.animation_video.R;
import com.brareto.animation_video.model.response.ResponseGuide;
import com.noober.background.view.BLLinearLayout;

/**
 * 教程分类Adapter
 */
public class GuideDirectionAdapter extends BaseQuickAdapter<ResponseGuide, BaseViewHolder> {
    /**
     * Starts at 0, so the first category is highlighted before any choice is made. A value that
     * matches no row highlights nothing.
     */
    int selectedPosition = 0;

    public GuideDirectionAdapter() {
        super(R.layout.anim_video_item_guide_dir);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ResponseGuide item) {
        BLLinearLayout id_ll_bg = (BLLinearLayout) holder.getView(R.id.ll_bg);
        TextView textView = (TextView) holder.getView(R.id.tv_title);
        // Both views are set in both branches, so a recycled row never keeps an old highlight.
        if (holder.getAdapterPosition() == selectedPosition) {
            textView.setSelected(true);
            id_ll_bg.setSelected(true);
        } else {
            textView.setSelected(false);
            id_ll_bg.setSelected(false);
        }

        holder.setText(R.id.tv_title, item.title);
        Glide.with(getContext())
                .load(item.pre_img)
                .into((ImageView) holder.getView(R.id.iv_icon));
        holder.itemView.setTag(holder.getAdapterPosition());
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row, which clears the old highlight as well as drawing the new one.
        notifyDataSetChanged();
    }
}
