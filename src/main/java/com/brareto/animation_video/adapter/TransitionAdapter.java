package com.brareto.animation_video.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brareto.animation_video.R;
import com.brareto.animation_video.model.TransitionAnim;
import com.brareto.utils_standard.util.LogUtils;

/**
 * Shows transition choices with a cover and a name, and gives a selected border to the item whose
 * id equals selectedId. A null entry is drawn as the "none" choice. A remote image is preferred
 * over a local one. setSelectedId changes the selection only to an id found in the list, or to a
 * fixed marker when given null.
 */
public class TransitionAdapter extends BaseQuickAdapter<TransitionAnim, BaseViewHolder> {
    /**
     * Holds an item id, not a position, so the selection survives list reordering.
     */
    private String selectedId;

    public TransitionAdapter() {
        super(R.layout.anim_video_item_transition);
    }

    @Override
    protected void convert(BaseViewHolder holder, TransitionAnim item) {
        // A null entry never gets the selected border, whatever selectedId holds.
        holder.setBackgroundResource(R.id.item, (item != null && TextUtils.equals(selectedId, item.id)) ? R.drawable.anim_video_fx_item_radius_border_select : R.drawable.anim_video_fx_item_radius_border_unselect);
        if (item == null) {
            holder.setImageResource(R.id.cover, R.mipmap.anim_video_no).setText(R.id.name, "无");
        } else {
            holder.setText(R.id.name, item.name);
            if (!TextUtils.isEmpty(item.remoteImg)) {
                Glide.with(getContext()).load(item.remoteImg).into((ImageView) holder.getView(R.id.cover));
            } else {
                Glide.with(getContext()).load(item.localImg).into((ImageView) holder.getView(R.id.cover));
            }
        }
    }

    public void setSelectedId(String selectedId) {
        LogUtils.log(selectedId +"<<<");
        // Null is stored as the literal "无" marker, which highlights only an item whose id equals
        // that string.
        if (selectedId == null){
            this.selectedId = "无";
            notifyDataSetChanged();
        }else {
            // The search starts at 1, so row 0 is skipped. selectedId changes and the rows rebind
            // only when a matching id is found, so an unknown id keeps the old selection.
            for (int i = 1; i < getItemCount(); i++) {
                TransitionAnim transitionAnim = getData().get(i);
                if (TextUtils.equals(transitionAnim.id, selectedId)) {
                    this.selectedId = selectedId;
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
