/*
 * Shows a grid of color swatches, twelve across, and marks the selected swatch with a check icon.
 * Each bound icon carries its adapter position as a view tag. The adapter itself is the one click
 * handler for every icon: it reads that position back, stores it as the selection and passes it to
 * the listener.
 */
package com.brareto.rich_text_editor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syrira.common.utils.util.DimenUtils;
import com.syrira.common.utils.util.ScreenUtils;
import com.brareto.rich_text_editor.R;
import com.brareto.rich_text_editor.utils.TextColorUtil.TextColor;
import com.brareto.rich_text_editor.widget.listener.OnItemClickListener2;

import java.util.ArrayList;
import java.util.List;

public class ColorGridAdapter extends RecyclerView.Adapter<ColorGridAdapter.ColorGridHolder> implements View.OnClickListener {

    private OnItemClickListener2 listener = null;
    private final Context context;
    private final int columns = 12;
    /**
     * One LayoutParams object is shared by every item view created here, so all cells are the same
     * square size.
     */
    private final RelativeLayout.LayoutParams itemParams;
    private List<TextColor> colors = new ArrayList<>();
    /**
     * -1 matches no adapter position, so no check icon shows until a position is set.
     */
    private int selectedPosition = -1;

    public ColorGridAdapter(Context context) {
        this.context = context;
        // The square cell side is the screen width minus a 24dp margin, split into twelve with
        // integer division. For example, a 1080px screen at 3x density gives (1080 - 72) / 12 =
        // 84px.
        int width = (ScreenUtils.getScreenWidth() - DimenUtils.dp2px(24)) / columns;
        itemParams = new RelativeLayout.LayoutParams(width, width);
    }

    /**
     * 设置数据
     */
    public void setColors(List<TextColor> colors) {
        // Keeps the given list reference as is. The grid shows the new colors only after the
        // adapter is notified.
        this.colors = colors;
    }

    @Override
    public void onBindViewHolder(ColorGridHolder holder, int position) {
        // Without a context the swatch drawable cannot be resolved, so the holder is left as it
        // was.
        if (context == null) {
            return;
        }
        // Both branches set visibility because holders are reused, and a recycled cell could still
        // show an old check mark.
        if (position == selectedPosition) {
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectIcon.setVisibility(View.GONE);
        }
        // The position is stored under the icon's own view id as the key, and onClick reads it
        // back with the same key.
        holder.icon.setTag(R.id.rich_text_img_icon, position);
        holder.icon.setImageDrawable(ContextCompat.getDrawable(context, colors.get(position).drawable));
        holder.icon.setOnClickListener(this);

    }

    @Override
    public ColorGridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rich_text_layout_all_color_item, parent, false);
        ColorGridHolder holder = new ColorGridHolder(view);
        view.setLayoutParams(itemParams);
        return holder;

    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public void setListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Reads the position saved at bind time. The new selection is only recorded here, so check
        // marks change on the next rebind.
        int postion = (int) v.getTag(R.id.rich_text_img_icon);
        this.selectedPosition = postion;
        if (listener != null) {
            listener.onItemClick(v, postion);
        }
    }

    public class ColorGridHolder extends RecyclerView.ViewHolder {

        ImageView icon, selectIcon;

        public ColorGridHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.rich_text_img_icon);
            selectIcon = itemView.findViewById(R.id.rich_text_iv_select);
        }
    }
}
