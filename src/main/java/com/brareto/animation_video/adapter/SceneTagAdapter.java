/*
 * Lists scene tags, colouring the selected tag's name and optionally showing an indicator under
 * it. The selection is set from outside and triggers a full rebind.
 */
package com.brareto.animation_video.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brareto.animation_video.R;
import com.brareto.animation_video.model.response.ResponseSceneTag;

public class SceneTagAdapter extends BaseQuickAdapter<ResponseSceneTag, BaseViewHolder> {

    /**
     * Adapter position of the selected tag; it starts at 0, so the first tag is highlighted until
     * it is changed.
     */
    private int selectedPosition;

    private boolean showIndicator = true;

    public SceneTagAdapter() {
        super(R.layout.anim_video_item_scene_tag);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ResponseSceneTag tag) {
        holder.setText(R.id.tagName, tag.name)
            .setVisible(R.id.indicator, showIndicator && selectedPosition == holder.getAdapterPosition());
        holder.setTextColorRes(R.id.tagName, selectedPosition == holder.getAdapterPosition() ? R.color.anim_video_color_f50d86 : R.color.white);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setShowIndicator(boolean showIndicator) {
        // No rebind happens here, so the change shows only on rows bound afterwards.
        this.showIndicator = showIndicator;
    }
}
