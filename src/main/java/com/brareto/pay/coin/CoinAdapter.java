/*
 * Lists coin packages as single-choice rows. A click stores the position and redraws every row,
 * and convert draws the selected or unselected icon for each row. getSelectedItem returns the item
 * at the stored position, which is the first row by default.
 */
package com.brareto.pay.coin;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brareto.pay.R;

public class CoinAdapter extends BaseQuickAdapter<CoinItem, BaseViewHolder> {

    private int selectedPosition = 0;

    CoinAdapter() {
        super(R.layout.pay_item_coin_item);
        setOnItemClickListener(this::selectItem);
    }

    private void selectItem(BaseQuickAdapter adapter, View view, int position) {
        selectedPosition = position;
        // A full refresh is needed because both the previously selected row and the new one must
        // change their icon.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, CoinItem item) {
        TextView tvPrice = (TextView) holder.getView(R.id.tv_coin_item_price);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_coin_item_title);
        TextView tvPriceDesc = (TextView) holder.getView(R.id.tv_coin_item_desc);

        // The price is parsed as a float and truncated, e.g. "12.9" shows ￥12. A null or
        // non-numeric price makes parseFloat throw.
        SpannableStringBuilder builder = new SpannableStringBuilder("￥" + (int) Float.parseFloat(item.getPrice()));

        tvPrice.setText(builder);

        tvTitle.setText(item.getTitle());
        tvPriceDesc.setText("(" + item.getPromotionDesc() + ")");

        // Item id 10001 hides the promotion text, and every other id shows it. The id must not be
        // null for this equals call.
        if (item.getId().equals("10001")) {
            tvPriceDesc.setVisibility(View.GONE);
        } else {
            tvPriceDesc.setVisibility(View.VISIBLE);
        }

        // Rows are compared by their adapter position against the stored selection.
        if (holder.getAdapterPosition() == selectedPosition) {
            holder.getView(R.id.iv_select).setBackgroundResource(R.mipmap.pay_icon_selected);
        } else {
            holder.getView(R.id.iv_select).setBackgroundResource(R.mipmap.pay_icon_unselected);
        }
    }

    public CoinItem getSelectedItem() {
        // Returns the first item unless a row was clicked; the position is not reset when the data
        // changes.
        int pos = selectedPosition;
        return getItem(pos);
    }
}
