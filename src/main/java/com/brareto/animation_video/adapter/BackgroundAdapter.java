/*
 * Shows background previews in a paged list and marks the tapped one with a border. A tap reports
 * the item to the listener, records its position and rebinds all rows. convert gives the row at
 * that position a 2 dp border and gives every other row a border of zero.
 */
package com.brareto.animation_video.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.florent37.shapeofview.shapes.RoundRectView;
import com.brareto.animation_video.R;
import com.brareto.utils_standard.util.DensityUtil;

/**
 * 背景
 */
public class BackgroundAdapter extends PagedQuickAdapter<BackgroundItem2, BaseViewHolder> {

    /**
     * Converted from dp to pixels once, when the class is loaded.
     */
    private static final int borderWidthPx = DensityUtil.dp2px(2.0F);

    public interface OnBackgroundSelectedListener {
        void onBackgroundSelected(BackgroundItem2 item);
    }


    /**
     * -1 means no row has a border until the first tap.
     */
    private int selectedPosition = -1;

    public BackgroundAdapter(OnBackgroundSelectedListener listener) {
        super(R.layout.anim_video_item_bg);
        setOnItemClickListener((adapter, view, position) -> {
            if(listener != null){
                listener.onBackgroundSelected(getItem(position));
            }
            selectedPosition = position;
            // All rows are rebound, so the previous row loses its border.
            notifyDataSetChanged();
        });
    }


    @Override
    protected void convert(BaseViewHolder holder, BackgroundItem2 item) {
        int borderWidth = 0;
        if(holder.getAdapterPosition() == selectedPosition){
            borderWidth = borderWidthPx;
        }
        ((RoundRectView) holder.getView(R.id.imageGroup)).setBorderWidthPx(borderWidth);
        Glide.with(getContext()).load(item.preImg).into((ImageView) holder.getView(R.id.image));
    }

}
