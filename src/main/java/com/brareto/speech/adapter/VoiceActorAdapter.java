/*
 * Binds voice roles into rows. Each row gets a Glide-loaded avatar, the name, a play or pause icon
 * and a favorite icon chosen from the item's flags, one of two confirm buttons, and up to three
 * optional tag images. Rows are rebuilt only from VoiceRole state, so callers change an item's
 * flags and then notify the adapter to refresh its icons.
 */
package com.brareto.speech.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brareto.speech.ModuleAppUtil;
import com.brareto.speech.R;
import com.brareto.speech.bean.VoiceRole;
import com.brareto.speech.image.ImageLoader;

public class VoiceActorAdapter extends BaseQuickAdapter<VoiceRole, BaseViewHolder> {
    private int userLevel;

    public VoiceActorAdapter() {
        // Starts with no data; the base adapter is given the items later.
        super(R.layout.ts_item_voice_actor, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, VoiceRole item) {
        ImageView iv_head = holder.getView(R.id.iv_head);
        ImageView ivPlayStatus = holder.getView(R.id.playStatus);
        ImageView ivFavor = holder.getView(R.id.favor);
        Glide.with(getContext()).load(item.getIcon_url()).into(iv_head);
        holder.setText(R.id.tv_user_name, item.getName());
        // When this module check passes, the favorite icon is hidden; its image is still loaded
        // below.
        if (ModuleAppUtil.isVariousBookModuleAvailable()) {
            ivFavor.setVisibility(View.GONE);
        }
        if (item.isPlay()) {
            Glide.with(getContext()).load(R.mipmap.ts_voice_pause).into(ivPlayStatus);
        } else {
            Glide.with(getContext()).load(R.mipmap.ts_voice_play).into(ivPlayStatus);
        }
        if (item.isFavor()) {
            Glide.with(getContext()).load(R.mipmap.ts_voice_favor_checked).into(ivFavor);
        } else {
            Glide.with(getContext()).load(R.mipmap.ts_voice_favor).into(ivFavor);
        }
        // setGone(id, true) hides the view. A selected item therefore shows btn_has_confirm, an
        // unselected one shows btn_confirm, and exactly one of the two is visible.
        holder.setGone(R.id.btn_confirm, item.isSelect());
        holder.setGone(R.id.btn_has_confirm, !item.isSelect());

        // Each tag slot is shown and loaded only when its image URL is non-empty. Otherwise it is
        // hidden explicitly, so a recycled row does not keep the previous item's tag.
        if (!TextUtils.isEmpty(item.getTag_img1())) {
            holder.setGone(R.id.iv_tag1, false);
            ImageLoader.loadImage(getContext(), item.getTag_img1(), holder.getView(R.id.iv_tag1));
        } else {
            holder.setGone(R.id.iv_tag1, true);
        }
        if (!TextUtils.isEmpty(item.getTag_img2())) {
            holder.setGone(R.id.iv_tag2, false);
            ImageLoader.loadImage(getContext(), item.getTag_img2(), holder.getView(R.id.iv_tag2));
        } else {
            holder.setGone(R.id.iv_tag2, true);
        }
        if (!TextUtils.isEmpty(item.getTag_img3())) {
            holder.setGone(R.id.iv_tag3, false);
            ImageLoader.loadImage(getContext(), item.getTag_img3(), holder.getView(R.id.iv_tag3));
        } else {
            holder.setGone(R.id.iv_tag3, true);
        }
    }

    public void setUserLevel(int level) {
        this.userLevel = level;
    }
}
