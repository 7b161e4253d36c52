/*
 * Shows six fixed text-alignment choices, three horizontal then three vertical, each drawn as an
 * icon. setAlignIcon maps a label to its icon resource. convert sets the row's margin and marks
 * the image selected on the row at selectedPosition.
 */
package com.brareto.animation_video.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brareto.animation_video.R;

import java.util.ArrayList;
import java.util.Arrays;

public class FontAlignAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int selectedPosition = -1;

    public FontAlignAdapter() {
        // The list order fixes the positions, 0 to 5. For example, setSelectedPosition(4) marks
        // the vertical-center choice.
        super(R.layout.anim_video_item_font_align, new ArrayList<String>(Arrays.asList("水平左对齐", "水平居中", "水平右对齐", "垂直左对齐", "垂直居中", "垂直右对齐")));
    }

    private void setAlignIcon(String s, ImageView view) {
        // A label with no match leaves 0, which is then passed to Glide as the resource.
        int res = 0;
        if (s.equals("水平左对齐")) {
            res = R.mipmap.anim_video_text_align_left;
        } else if (s.equals("水平居中")) {
            res = R.mipmap.anim_video_text_align_hor_center;
        } else if (s.equals("水平右对齐")) {
            res = R.mipmap.anim_video_text_align_right;
        } else if (s.equals("垂直左对齐")) {
            res = R.mipmap.anim_video_text_align_top;
        } else if (s.equals("垂直居中")) {
            res = R.mipmap.anim_video_text_align_ver_center;
        } else if (s.equals("垂直右对齐")) {
            res = R.mipmap.anim_video_text_align_bottom;
        }
        Glide.with(getContext()).load(res).into(view);
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // Only the last row gets a right margin, set equal to its left margin, so the row ends
        // with the same gap it starts with. Every other row is reset to 0 because views are
        // recycled. The cast requires the item layout's params to be MarginLayoutParams.
        layoutParams.rightMargin = (holder.getLayoutPosition() == getData().size() - 1) ? layoutParams.leftMargin : 0;
        ImageView view = holder.itemView.findViewById(R.id.img);
        setAlignIcon(s, view);
        // Marking the image selected lets its drawable state show the chosen alignment.
        view.setSelected(holder.getLayoutPosition() == selectedPosition);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
