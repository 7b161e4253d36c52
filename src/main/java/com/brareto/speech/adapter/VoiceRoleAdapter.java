/*
 * Binds voice roles into rows with an avatar, a name and a description. It then chooses between a
 * confirm button and a gold-pay button labelled "免费试用", based on the user level and the item's
 * sales fields. Whichever button is chosen, like the play icon, appears only when the item's
 * showPlay flag is set. Tag images follow a show-if-URL-present rule for each slot. userLevel
 * starts at 0, so setUserLevel must be called before binding for the level rule to apply.
 */
package com.brareto.speech.adapter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brareto.speech.R;
import com.brareto.speech.bean.VoiceRole;
import com.brareto.speech.image.ImageLoader;
import com.brareto.speech.weight.RoundImageView;

public class VoiceRoleAdapter extends BaseQuickAdapter<VoiceRole, BaseViewHolder> {
    private int userLevel;

    public VoiceRoleAdapter() {
        super(R.layout.ts_item_vc_role, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, VoiceRole item) {
        RoundImageView iv_head = holder.getView(R.id.iv_head);
        Glide.with(getContext()).load(item.getIcon_url()).into(iv_head);
        holder.setText(R.id.tv_user_name, item.getName());
        holder.setText(R.id.tv_type_name, item.getDesc());
        holder.setText(R.id.tv_type_name, item.getDesc());
        holder.setText(R.id.tv_type_name, item.getDesc());

        //等级不低于11时隐藏金币支付按钮
        if (userLevel >= 11) {
            // At level 11 or higher, the confirm button is the only candidate and is shown when
            // showPlay is set.
            holder.setGone(R.id.btn_gold_pay, true);
            holder.setGone(R.id.btn_confirm, !item.isShowPlay());
        } else if ("0".equals(item.getSales_mode())) {
            if (!TextUtils.isEmpty(item.getSales_mode_desc())) {
                if (Integer.parseInt(item.getSales_mode_desc()) > 0 && !item.isPaid()) {
                    holder.setText(R.id.btn_gold_pay, "免费试用");
                    holder.setGone(R.id.btn_confirm, true);
                    holder.setGone(R.id.btn_gold_pay, !item.isShowPlay());
                } else {
                    holder.setGone(R.id.btn_gold_pay, true);
                    holder.setGone(R.id.btn_confirm, !item.isShowPlay());
                }
            } else {
                holder.setGone(R.id.btn_gold_pay, true);
                holder.setGone(R.id.btn_confirm, !item.isShowPlay());
            }
        } else {
            // Any other sales mode, including null, shows only the confirm button.
            holder.setGone(R.id.btn_gold_pay, true);
            holder.setGone(R.id.btn_confirm, !item.isShowPlay());
        }
        // iv_pre is hidden on every row.
        holder.setGone(R.id.iv_pre, true);
        holder.setGone(R.id.iv_play, !item.isShowPlay());

        // Each tag slot is shown and loaded only when its URL is non-empty, and hidden otherwise
        // so a recycled row drops the previous item's tag.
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
