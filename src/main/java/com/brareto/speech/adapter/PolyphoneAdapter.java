/*
 * Shows a list of strings, one per row, and gives only the row at selectedPosition a highlight
 * background; setSelectedPosition moves the highlight.
 */
package com.brareto.speech.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brareto.speech.R;

import java.util.ArrayList;

public class PolyphoneAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * -1 matches no layout position, so no row is highlighted until setSelectedPosition is called.
     */
    int selectedPosition = -1;

    public PolyphoneAdapter(ArrayList<String> list) {
        super(R.layout.ts_item_polyphone, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        TextView tv_text = holder.getView(R.id.tv_text);
        tv_text.setText(item);
        if (holder.getLayoutPosition() == selectedPosition) {
            tv_text.setBackgroundResource(R.color.text_speech_bg_8CFF86C5);
        } else {
            tv_text.setBackgroundResource(R.color.text_speech_bg_1B2028);
        }
    }

    /**
     * All rows are rebound because the row that was highlighted before must be repainted with the
     * default background too.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
