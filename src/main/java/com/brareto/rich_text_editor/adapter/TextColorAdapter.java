/*
 * Shows circular color swatches sized so eight fit across the screen, with the selected one ringed
 * in blue. Each bound swatch carries its position as a view tag. A click only passes that position
 * to the listener, so the ring moves only when a caller uses setSelectedPosition and the adapter
 * is rebound.
 */
package com.brareto.rich_text_editor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syrira.common.utils.util.ScreenUtils;
import com.brareto.rich_text_editor.R;
import com.brareto.rich_text_editor.utils.TextColorUtil.TextColor;
import com.brareto.rich_text_editor.widget.CircleImageView;
import com.brareto.rich_text_editor.widget.listener.OnItemClickListener2;

import java.util.ArrayList;
import java.util.List;

public class TextColorAdapter extends RecyclerView.Adapter<TextColorAdapter.TextColorHolder> implements View.OnClickListener {

    private final RelativeLayout.LayoutParams itemParams;
    private OnItemClickListener2 listener = null;
    private final Context context;
    private final int columns = 8;
    private List<TextColor> colors = new ArrayList<>();
    /**
     * -1 matches no position, so no swatch is ringed until one is set.
     */
    private int selectedPosition = -1;

    public TextColorAdapter(Context context) {
        this.context = context;
        // Each cell is an eighth of the screen width with integer division. For example, a 1080px
        // screen gives 135px cells, and any remainder pixels are dropped.
        int width = ScreenUtils.getScreenWidth() / columns;
        itemParams = new RelativeLayout.LayoutParams(width, width);
    }

    /**
     * 设置数据
     */
    public void setColors(List<TextColor> colors) {
        // Keeps the given list reference. The swatches change only after the adapter is notified.
        this.colors = colors;
    }

    /**
     * Looks up by adapter position, for example the position passed to the listener, and fails
     * like List.get when out of range.
     */
    public TextColor getColor(int pos) {
        return colors.get(pos);
    }

    @Override
    public void onBindViewHolder(TextColorHolder holder, int position) {
        if (context == null) {
            return;
        }
        if (position == selectedPosition) {
            // The selected swatch gets a 4px border in the highlight color. Others are reset to
            // width 0 and transparent because holders are reused.
            holder.circleIcon.setBorderWidth(4);
            holder.circleIcon.setBorderColor(ContextCompat.getColor(context, R.color.color_438AF6));
        } else {
            holder.circleIcon.setBorderWidth(0);
            holder.circleIcon.setBorderColor(ContextCompat.getColor(context, R.color.transparent));
        }
        // The position is stored under the swatch's view id as the key, and onClick reads it back
        // with the same key.
        holder.circleIcon.setTag(R.id.rich_text_img_icon, position);
        holder.circleIcon.setImageDrawable(ContextCompat.getDrawable(context, colors.get(position).drawable));
        holder.circleIcon.setOnClickListener(this);

    }

    @Override
    public TextColorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rich_text_layout_text_color_item, parent, false);
        TextColorHolder holder = new TextColorHolder(view);
        view.setLayoutParams(itemParams);
        return holder;
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    /**
     * Takes effect on the next bind, so visible swatches update only after the adapter is
     * notified.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(v, (int) v.getTag(R.id.rich_text_img_icon));
        }
    }

    public class TextColorHolder extends RecyclerView.ViewHolder {

        CircleImageView circleIcon;

        public TextColorHolder(View itemView) {
            super(itemView);
            circleIcon = itemView.findViewById(R.id.rich_text_img_icon);
        }
    }
}
