/*
 * Lists user-made roles plus one entry with an empty path that works as the "add role" button.
 * Tapping a row calls onAddRole for that entry and onRoleSelected for any other. Tapping the
 * delete view reports the role to the listener and then removes it from the adapter. convert hides
 * the title, stroke, VIP mark and delete view for the add entry, and shows the image, title and
 * delete view for real roles.
 */
package com.brareto.animation_video.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brareto.animation_video.R;
import com.brareto.animation_video.model.DiyRole;

public class DiyRoleAdapter extends BaseQuickAdapter<DiyRole, BaseViewHolder> {

    public interface DiyRoleListener {
        void onRoleSelected(DiyRole role);

        void onRoleDeleted(DiyRole role);

        void onAddRole();
    }

    public DiyRoleAdapter(DiyRoleListener listener) {
        super(R.layout.anim_video_item_role);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // TextUtils.isEmpty treats both a null path and an empty one as the add entry.
                if (TextUtils.isEmpty(getItem(position).getPath())) {
                    listener.onAddRole();
                } else {
                    listener.onRoleSelected(getItem(position));
                }
            }
        });
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener runs first, while the role is still in the list. Removing it
                // afterwards shifts every later row up by one position.
                listener.onRoleDeleted(getItem(position));
                remove(getItem(position));
            }
        });
        // Without this registration, taps on the delete view would not reach the child click
        // listener.
        addChildClickViewIds(R.id.delete);
    }

    @Override
    protected void convert(BaseViewHolder holder, DiyRole item) {
        if (TextUtils.isEmpty(item.getPath())) {
            // 没有路径的项是“添加角色”入口
            Glide.with(getContext()).load(R.mipmap.anim_video_diy_role_add).into((ImageView) holder.getView(R.id.image));
            // The title, stroke and VIP mark stay invisible but keep their space, while the delete
            // view is set gone and takes no space.
            holder.setVisible(R.id.title, false).setVisible(R.id.selectStroke, false).setVisible(R.id.needVip, false)
                    .setGone(R.id.delete, true);
        } else {
            // Role images skip Glide's disk cache, so each load reads from the given path.
            Glide.with(getContext()).load(item.getPath()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into((ImageView) holder.getView(R.id.image));
            holder.setText(R.id.title, item.getMotionName()).setVisible(R.id.title, true).setVisible(R.id.selectStroke, false)
                    .setVisible(R.id.needVip, false).setVisible(R.id.delete, true);
        }
    }
}
