/*
 * Lists delay values, each shown as the number plus a seconds suffix (1.5f shows as "1.5秒"), with
 * a divider under every row except the last.
 */
package com.brareto.speech.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brareto.speech.R;

import java.util.ArrayList;

public class VoiceDelayAdapter extends BaseQuickAdapter<Float, BaseViewHolder> {
    public VoiceDelayAdapter(ArrayList<Float> list) {
        super(R.layout.ts_menu_delay_item,list);
    }

    @Override
    protected void convert(BaseViewHolder holder, Float item) {
        TextView textView = holder.getView(R.id.tv_delay);
        textView.setText(item +"秒");
        // Both branches set visibility because rows are recycled; a former last row reused in the
        // middle needs its divider shown again.
        if (holder.getLayoutPosition()==getData().size()-1){
            holder.getView(R.id.v_line).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.v_line).setVisibility(View.VISIBLE);
        }
    }
}
