/*
 * Holds a list of ARGB color ints, shows each as a round swatch and marks the selected one.
 * setColorStrings parses color strings into the list. selectColor finds the matching entry for a
 * color value and selects it. A value of 0 is drawn with the "no color" image.
 */
package com.brareto.animation_video.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brareto.animation_video.R;
import com.brareto.animation_video.model.ColorBean;
import com.brareto.ai_generate.widget.RoundColorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 颜色列表
 */
public class ColorAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    /**
     * -1 means no swatch is marked.
     */
    private int selectedPosition = -1;

    public ColorAdapter() {
        super(R.layout.anim_video_timeline_item_color);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {

        // Only a 0 entry gets the "no color" image as its background; every other entry has its
        // background resource cleared.
        holder.getView(R.id.captionColor).setBackgroundResource(item == 0 ? R.mipmap.anim_video_no : 0);
        ((RoundColorView) holder.getView(R.id.captionColor)).setColor(item == 0 ? 0 : item);
        holder.setVisible(R.id.selectedItem, selectedPosition == holder.getAdapterPosition());
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    //设置color列表
    public void setColorStrings(List<String> colorStrings) {
        // A null list gives an empty adapter. Color.parseColor throws IllegalArgumentException on
        // a string it cannot parse, which stops the whole update.
        List<Integer> colorList = new ArrayList<>();
        if (colorStrings != null) {
            for (String colorStr : colorStrings) {
                colorList.add(Color.parseColor(colorStr));
            }
        }
        setList(colorList);
    }

    //选中某个颜色
    public void selectColor(int color) {
        for (int i = 0; i < getData().size(); i++) {
            // Each entry is wrapped in a ColorBean and given the a value of a ColorBean built from
            // the target. It is then compared with getIntColor. The first match is selected, and
            // no match leaves the selection unchanged.
            ColorBean item = new ColorBean(getData().get(i));
            item.a = new ColorBean(color).a;
            if (item.getIntColor() == color) {
                selectedPosition = i;
                notifyDataSetChanged();
                break;
            }
        }
    }
}
