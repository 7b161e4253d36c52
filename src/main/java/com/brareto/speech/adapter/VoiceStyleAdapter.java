/*
 * Shows voice styles as icon tiles and keeps one selected index. A tap, setSelectedPosition or
 * selectByIdName changes the index and rebinds all rows, and convert gives only the selected tile
 * a border. A tap also passes the tapped item to the listener.
 */
package com.brareto.speech.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.florent37.shapeofview.shapes.RoundRectView;
import com.brareto.speech.R;
import com.brareto.speech.bean.VoiceStyleItem;
import com.brareto.utils_standard.util.DensityUtil;

public class VoiceStyleAdapter extends BaseQuickAdapter<VoiceStyleItem, BaseViewHolder> {
    /**
     * -1 means no style is selected. The value is a plain index that is not adjusted when the data
     * changes, so getSelectedStyle checks its bounds.
     */
    private int selectedPosition = -1;

    @SuppressLint("NotifyDataSetChanged")
    public VoiceStyleAdapter(VoiceStyleSelectListener listener) {
        super(R.layout.ts_item_voice_style);
        // The lambda forwards each tap together with the listener captured from the constructor,
        // which may be null.
        setOnItemClickListener((adapter, view, position) -> onStyleItemClick(listener, adapter, view, position));
    }

    private void onStyleItemClick(VoiceStyleSelectListener listener, BaseQuickAdapter adapter, View view, int position) {
        // The index is stored before the rebind so that convert already sees the new selection.
        this.selectedPosition = position;
        notifyDataSetChanged();
        if (listener != null) {
            listener.onStyleSelected(getItem(position));
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, VoiceStyleItem item) {
        holder.setText(R.id.name, item.name);
        ImageView iv = holder.getView(R.id.icon);
        // A null or empty icon URL shows a fallback image resource instead.
        if (TextUtils.isEmpty(item.icon)) {
            Glide.with(iv).load(R.mipmap.ts_no_use).into(iv);
        } else {
            Glide.with(iv).load(item.icon).into(iv);
        }
        RoundRectView roundRectView = holder.getView(R.id.roundRectView);
        if (selectedPosition == holder.getAdapterPosition()) {
            // The selected tile gets a border width of DensityUtil.dp(1.0F) pixels; setting 0 in
            // the other branch clears a border left on a recycled tile.
            roundRectView.setBorderWidthPx(DensityUtil.dp(1.0F));
        } else {
            roundRectView.setBorderWidthPx(0);
        }
    }

    public VoiceStyleItem getSelectedStyle() {
        // Returns null when nothing is selected or the index is past the end, e.g. index 4 after
        // the list shrank to 2 items.
        if (selectedPosition != -1 && selectedPosition < getItemCount()) {
            return getItem(selectedPosition);
        }
        return null;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Selects the first style whose idName matches; if nothing matches, the previous selection is
     * kept.
     */
    public void selectByIdName(String selectedIdName) {
        for (int i = 0; i < getItemCount(); i++) {
            VoiceStyleItem item = getItem(i);
            if (TextUtils.equals(item.idName, selectedIdName)) {
                setSelectedPosition(i);
                break;
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public interface VoiceStyleSelectListener {
        void onStyleSelected(VoiceStyleItem voiceStyle);
    }
}
