/*
 * Shows a strip that interleaves scene thumbnails (item type 1) and transition markers (item type
 * 2). Taps are turned into per-type ordinals for the listener. A tap on an unselected scene
 * selects it, and a second tap on the selected scene reports a click with its view as anchor. A
 * tap on a transition only reports that transition's ordinal.
 */
package com.brareto.animation_video.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brareto.animation_video.R;
import com.brareto.animation_video.model.SceneIndex;

import java.util.List;

public class SceneIndexAdapter extends BaseMultiItemQuickAdapter<SceneIndex, BaseViewHolder> implements DraggableModule {

    public interface OnSceneIndexClickListener {

        void onSceneSelected(int position);

        void onSceneClicked(int position, View anchor);

        void onTransitionClicked(int position);
    }

    /**
     * Adapter position of the highlighted scene, not its scene ordinal; it starts at 0.
     */
    private int selectedIndex;

    public SceneIndexAdapter(OnSceneIndexClickListener listener) {
        addItemType(1, R.layout.anim_video_item_scene_index);
        addItemType(2, R.layout.anim_video_item_scene_transition);
        setOnItemClickListener((adapter, view, position) -> {
            SceneIndex sceneIndex = getItem(position);
            if (sceneIndex == null) {
                return;
            }
            if (listener == null) {
                return;
            }
            // The loop counts items of the same type that come before the tapped one, matched by
            // identity. For data [scene, transition, scene, transition, scene], tapping position 4
            // gives scene ordinal 2, and tapping position 3 gives transition ordinal 1.
            int index = 0;
            if (sceneIndex.getItemType() == 1) {
                for (SceneIndex item: getData()) {
                    if (item == sceneIndex) {
                        break;
                    }
                    if (item.getItemType() == 1) {
                        index++;
                    }
                }
                // The check compares against the adapter position, so the listener hears of a
                // selection only when the highlight moves.
                if (selectedIndex != position) {
                    listener.onSceneSelected(index);
                } else {
                    listener.onSceneClicked(index, view);
                }
                selectedIndex = position;
                notifyDataSetChanged();
            } else {
                for (SceneIndex item: getData()) {
                    if (item == sceneIndex) {
                        break;
                    }
                    if (item.getItemType() == 2) {
                        index++;
                    }
                }
                listener.onTransitionClicked(index);
            }
        });
    }

    @Override protected void convert(@NonNull BaseViewHolder holder, SceneIndex item) {
        if (item.getItemType() == 1) {
            holder.setText(R.id.text, item.title);
            holder.setVisible(R.id.selectRect, selectedIndex == holder.getAdapterPosition()) ;
            ImageView bg = holder.getView(R.id.bg);
            Glide.with(getContext())
                .load(item.bgPath)
                .into(bg);
        } else if (item.getItemType() == 2) {
            // Transition rows show one icon when transitionId is null and another when it is set.
            int image = item.transitionId == null? R.mipmap.anim_video_no_transition: R.mipmap.anim_video_transition;
            holder.setImageResource(R.id.image, image);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Takes an adapter position, the same kind the click handler stores, and rebinds every row.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Payloads are dropped and the full bind runs, so partial updates still rebind the whole
        // row through convert.
        super.onBindViewHolder(holder, position);
    }
}
