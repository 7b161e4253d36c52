/*
 * Binds ResponseSound items into numbered rows with name and duration; the row at selectedPosition
 * shows its use button in place of the duration.
 */
package com.brareto.simple_music_selector.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brareto.simple_music_selector.R;
import com.brareto.simple_music_selector.model.ResponseSound;

import java.util.Locale;

public class SoundSelectAdapter extends BaseQuickAdapter<ResponseSound, BaseViewHolder> {
    private int selectedPosition = -1;
    public SoundSelectAdapter() {
        super(R.layout.music_selector_item_sound_select);
        addChildClickViewIds(R.id.btn_sound_use);
    }

    /**
     * Splits microseconds into whole minutes and leftover seconds: 125,000,000 gives 2 and 5,
     * shown as "02:05"; over 99 minutes prints wider.
     */
    private String formatDuration(long us) {
        int minute = (int) (us / 60000000);
        int second = (int) ((us % 60000000) / 1000000);

        return String.format(Locale.getDefault(),"%02d:%02d", minute, second);
    }
    @Override
    protected void convert(BaseViewHolder holder, ResponseSound item) {
        holder.setText(R.id.title, item.name);
        // Zero-based position padded to two digits: position 3 shows "03", position 12 shows "12".
        if(holder.getAdapterPosition()<10) {
            holder.setText(R.id.tv_order,"0" + holder.getAdapterPosition());
        } else {
            holder.setText(R.id.tv_order,"" + holder.getAdapterPosition());
        }
        // duration is in seconds, scaled to microseconds for formatDuration.
        holder.setText(R.id.duration, formatDuration(item.duration * 1000 * 1000));
        Button button = holder.getView(R.id.btn_sound_use);
        TextView duration = holder.getView(R.id.duration);
        button.setVisibility(selectedPosition == holder.getAdapterPosition() ? View.VISIBLE : View.GONE);
        duration.setVisibility(selectedPosition == holder.getAdapterPosition() ? View.GONE : View.VISIBLE);
    }


    /**
     * Rebinds every row so the old row hides its button; -1 selects none.
     */
    public void setSelectedPosition(int position){
        selectedPosition = position;
        notifyDataSetChanged();
    }

}
