/*
 * Shows editor menu entries with a label and icon, a per-layer width, a VIP mark and a hot mark,
 * and reports the tapped entry's layerId to the listener. The base width comes from the screen
 * width and is recomputed in setList. convert multiplies that base by each layer's ratio.
 */
package com.brareto.animation_video.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brareto.animation_video.R;
import com.brareto.animation_video.model.PayMode;
import com.brareto.utils_standard.util.ScreenUtils;

import java.util.Collection;

public class MenuAdapter extends BaseQuickAdapter<ElementInfo, BaseViewHolder> {

    private final OnMenuItemSelectedListener listener;
    /**
     * Not final, because setList changes it to -1 for a one-entry list and back to the
     * screen-based width otherwise.
     */
    private int itemWidth;

    public static int computeItemWidth(){
        // For example, a 1080 px screen gives 1080 / 6.5 = 166 px, so about six and a half items
        // fit across.
        return (int) (ScreenUtils.getScreenWidth() / 6.5f);
    }

    public MenuAdapter(OnMenuItemSelectedListener listener) {
        super(R.layout.anim_video_item_menu);
        this.listener = listener;
        this.itemWidth = computeItemWidth();
        setOnItemClickListener((adapter, view, position) -> {
            if (listener != null) {
                listener.onMenuItemSelected(getItem(position).layerId);
            }
        });
    }

    public interface OnMenuItemSelectedListener {
        void onMenuItemSelected(int layerId);
    }

    @Override
    protected void convert(BaseViewHolder holder, ElementInfo item) {
        holder.setText(R.id.title, item.label).setImageResource(R.id.icon, item.iconRes);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // The base width is scaled by ElementInfo.getRatio for the entry's layer and cast down to
        // whole pixels.
        layoutParams.width = (int) (itemWidth * ElementInfo.getRatio(item.layerId));
        holder.itemView.setLayoutParams(layoutParams);
        // Read on every bind, so a change in the pay mode shows after the next rebind.
        boolean needPay = PayMode.getInstance().needPayFun();
        // The VIP mark shows only when payment is needed and the layer passes isSpecialCode.
        holder.setGone(R.id.needVip, !(needPay && ElementInfo.isSpecialCode(item.layerId)));
        holder.setGone(R.id.ivHot, !(ElementInfo.isSquareRatio(item.layerId)));
    }

    public OnMenuItemSelectedListener getListener() {
        return listener;
    }

    @Override
    public void setList(Collection<? extends ElementInfo> list) {
        super.setList(list);
        // The list must not be null here, since size() is called on it.
        if(list.size() == 1){
            // -1 equals ViewGroup.LayoutParams.MATCH_PARENT, which is the width a row gets when
            // its ratio keeps the product at -1.
            itemWidth = -1;
        }else{
            itemWidth = computeItemWidth();
        }
    }
}
