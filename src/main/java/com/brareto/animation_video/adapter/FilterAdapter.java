/*
 * Shows filter thumbnails with their names and shades the selected one. Row 0 is always shown as
 * the "original" choice with the no-effect icon. Selection can be set by position or by filterId,
 * and each change rebinds every row.
 */
package com.brareto.animation_video.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brareto.animation_video.R;
import com.brareto.animation_video.model.response.ResponseFilterInfo;

public class FilterAdapter extends BaseQuickAdapter<ResponseFilterInfo, BaseViewHolder> {
    /**
     * Defaults to 0, so the "original" row is shaded at first.
     */
    private int selectedPosition = 0;

    public FilterAdapter() {
        super(R.layout.anim_video_item_fx);
    }

    @Override
    protected void convert(BaseViewHolder holder, ResponseFilterInfo item) {
        // Row 0 reads no item fields; whatever item sits there is shown with the fixed label and
        // icon.
        if (holder.getAdapterPosition() == 0) {
            holder.setText(R.id.nameAsset, "原片")
                    .setImageResource(R.id.imageAsset, R.mipmap.anim_video_no);
        } else {
            holder.setText(R.id.nameAsset, item.name);
            Glide.with(getContext()).load(item.coverUrl).into((ImageView) holder.getView(R.id.imageAsset));
        }
        // Only the row whose adapter position equals selectedPosition shows the shade.
        holder.setVisible(R.id.assetShadow, selectedPosition == holder.getAdapterPosition());
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void selectByFilterId(String filterId) {
        // Null entries are skipped and the first match wins. Position 0 can match too, and an
        // unknown id leaves the selection unchanged.
        for (int i = 0; i < getData().size(); i++) {
            ResponseFilterInfo item = getData().get(i);
            if (item != null && TextUtils.equals(item.filterId, filterId)) {
                setSelectedPosition(i);
                break;
            }
        }
    }
}
