/*
 * Shows caption bubble covers and makes the lock view visible only on the row at selectedPosition.
 * A null entry shows a fixed placeholder image in place of a cover. Selection is set from outside,
 * by position or by bubble id, and each change rebinds every row.
 */
package com.brareto.animation_video.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brareto.animation_video.R;
import com.brareto.animation_video.model.response.ResponseFontBubble;

public class BubbleAdapter extends BaseQuickAdapter<ResponseFontBubble, BaseViewHolder> {

    /**
     * Defaults to 0, so the first row shows the lock view until another position is set.
     */
    private int selectedPosition;

    public BubbleAdapter() {
        super(R.layout.anim_video_item_asset_caption_bubble);
    }

    @Override
    protected void convert(BaseViewHolder holder, ResponseFontBubble item) {
        ImageView coverView = holder.getView(R.id.cover);
        holder.setVisible(R.id.lock,holder.getAdapterPosition() == selectedPosition);
        if(item == null){
            coverView.setImageResource(R.mipmap.anim_video_ic_color_transport2);
        }else{
            // Covers are loaded at 150 px and kept out of Glide's disk cache.
            Glide.with(getContext()).load(item.coverUrl).apply(new RequestOptions().override(150).diskCacheStrategy(DiskCacheStrategy.NONE)).into(coverView);
        }
    }

    public void selectByBubbleId(String bubbleId){
        // The search starts at 1, so position 0 is never matched. The first match wins, and an
        // unknown id leaves the selection unchanged.
        for(int i =1;i < getItemCount();i++){
            ResponseFontBubble item = getItem(i);
            if(item != null && TextUtils.equals(bubbleId,item.bubbleId)){
                setSelectedPosition(i);
                break;
            }
        }
    }

    public void setSelectedPosition(int position){
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
}
