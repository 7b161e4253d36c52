/*
 * Shows scene thumbnails with their titles, with a stroke around the single selected scene. The
 * selection is held as a position that item clicks and setSelectedPosition change, and each change
 * rebinds all rows.
 */
package com.brareto.animation_video.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brareto.animation_video.R;
import com.brareto.animation_video.model.response.ResponseScene;

/**
 * 选择场景tab内容Dapter
 */
public class  SceneAdapter2 extends PagedQuickAdapter<ResponseScene, BaseViewHolder> {
    /**
     * 0 selects the first scene from the start. -1 means no selection, and is reached only by
     * tapping again to deselect or by calling setSelectedPosition.
     */
    private int selectedPosition = 0;

    /**
     * With allowDeselect true, tapping the selected scene clears the selection: selected 2, tap 2
     * → -1, tap 4 → 4. With allowDeselect false, tapping 2 again keeps 2.
     */
    @SuppressLint("NotifyDataSetChanged")
    public SceneAdapter2(boolean allowDeselect) {
        super(R.layout.anim_video_item_init_property_scene);
        this.setOnItemClickListener((adapter, view, position) -> {
            if (allowDeselect && selectedPosition == position) {
                selectedPosition = -1;
            } else {
                selectedPosition = position;
            }
            // A full rebind is needed so the stroke disappears from the previously selected row
            // too.
            notifyDataSetChanged();
        });
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ResponseScene item) {
        holder.setVisible(R.id.selectStroke, selectedPosition == holder.getAdapterPosition());

        Glide.with(getContext())
                .load(item.pre_img)
                .into((ImageView) holder.getView(R.id.image));
        holder.setText(R.id.tv_scene_name, item.title);
    }

    /**
     * Can return -1 when deselection is allowed, so check it before indexing the data.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
