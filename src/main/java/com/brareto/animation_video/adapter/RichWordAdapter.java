package com.brareto.animation_video.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brareto.animation_video.R;
import com.brareto.animation_video.editor.contract.RichWordListener;
import com.brareto.animation_video.model.response.ResponseRichWord;

/**
 * Shows rich-text style covers in a paged list and makes the lock view visible on the selected
 * row. A tap records the position, reports the item to the listener and rebinds all rows.
 * selectByFontId selects by font id, and it selects row 0 when the id is empty.
 */
public class RichWordAdapter extends PagedQuickAdapter<ResponseRichWord, BaseViewHolder> {

    /**
     * Defaults to 0, so the first row is marked until something else is chosen.
     */
    private int selectedPosition;

    public RichWordAdapter(RichWordListener listener) {
        super(R.layout.anim_video_item_rich_word);
        setOnItemClickListener((adapter, view, position) -> {
            // The position is stored before the listener runs and the rows are redrawn after it.
            selectedPosition = position;
            if(listener != null)
            listener.onRichWordLoaded(getItem(position));
            notifyDataSetChanged();
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, ResponseRichWord item) {
        ImageView coverView = holder.getView(R.id.cover);
        holder.setVisible(R.id.lock,holder.getAdapterPosition() == selectedPosition);
        if(item == null){
            coverView.setImageResource(R.mipmap.anim_video_ic_color_transport2);
        }else{
            Glide.with(getContext()).load(item.coverUrl).apply(new RequestOptions().override(150).diskCacheStrategy(DiskCacheStrategy.NONE)).into(coverView);
        }
    }

    public void selectByFontId(String fontId){
        // A null or empty id selects row 0 without searching.
        if (TextUtils.isEmpty(fontId)) {
            selectedPosition = 0;
            notifyDataSetChanged();
            return;
        }
        // The first matching non-null item wins; an unknown id leaves the previous selection
        // unchanged and does not rebind.
        for (int i = 0; i < getItemCount(); i++) {
            ResponseRichWord item = getItem(i);
            if(item != null && TextUtils.equals(item.fontId,fontId)){
                selectedPosition = i;
                notifyDataSetChanged();
                break;
            }
        }
    }
}
