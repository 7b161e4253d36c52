/*
 * Shows the starting scenes and outlines the selected one with a 1dp border. A selection comes
 * from a tap or, when a non-empty list is set, defaults to the first item. In both cases the rows
 * are rebound before a non-null listener is told of the selection.
 */
package com.brareto.animation_video.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.florent37.shapeofview.shapes.RoundRectView;
import com.brareto.animation_video.R;
import com.brareto.animation_video.model.response.ResponseInitScene;
import com.brareto.utils_standard.util.DensityUtil;

import java.util.Collection;

public class StartSceneAdapter extends BaseQuickAdapter<ResponseInitScene, BaseViewHolder> {

    public interface OnStartSceneSelectedListener {
        void onSceneSelected(ResponseInitScene scene, int position);
    }

    /**
     * Layout position of the outlined scene; it starts at 0 and is reset to 0 by each non-empty
     * setList.
     */
    private int selectedPosition = 0;

    private final StartSceneAdapter.OnStartSceneSelectedListener listener;

    @SuppressLint("NotifyDataSetChanged")
    public StartSceneAdapter(OnStartSceneSelectedListener listener) {
        super(R.layout.anim_video_item_scene_start_scene);
        this.listener = listener;
        setOnItemClickListener((adapter, view, position) -> {
            selectedPosition = position;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onSceneSelected(getItem(position), position);
            }
        });
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ResponseInitScene scene) {
        ImageView imageView = holder.getView(R.id.image);
        Glide.with(imageView)
            .load(scene.pre_img)
            .into(imageView);
        RoundRectView roundRectView = holder.getView(R.id.roundRectView);
        // The border width is set in both branches because a recycled view keeps the width from
        // its previous bind.
        if (holder.getLayoutPosition() == selectedPosition) {
            roundRectView.setBorderWidthPx(DensityUtil.dp2px(1.0F));
        } else {
            roundRectView.setBorderWidthPx(0);
        }
        holder.setText(R.id.title, scene.title);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void setList(@Nullable Collection<? extends ResponseInitScene> list) {
        super.setList(list);
        // An empty or null list leaves selectedPosition as it was and sends no callback.
        if (getItemCount() > 0) {
            selectedPosition = 0;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onSceneSelected(getItem(0), 0);
            }
        }
    }
}
