/*
 * Shows role tabs in a list and keeps one selected index. A tap, setSelectedPosition, or a
 * matching idName in selectByIdName changes that index. All rows are then rebound, so only the
 * selected row shows its indicator and highlight text color. A tap also hands the tapped RoleTab
 * to the listener. The constructor passes no data, so items arrive through the base adapter's data
 * setters.
 */
package com.brareto.speech.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brareto.speech.R;
import com.brareto.speech.bean.RoleTab;

public class RoleTabAdapter extends BaseQuickAdapter<RoleTab, BaseViewHolder> {
    /**
     * -1 means no tab is selected. The value is a plain index that is not adjusted when the data
     * changes, which is why getSelectedRole checks its bounds.
     */
    private int selectedPosition = -1;

    public RoleTabAdapter(RoleTabSelectListener listener) {
        super(R.layout.ts_item_voice_role);
        setOnItemClickListener(new OnItemClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The index is stored before the rebind so that convert already sees the new
                // selection.
                RoleTabAdapter.this.selectedPosition = position;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onRoleTabSelected(getItem(position));
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, RoleTab item) {
        holder.setText(R.id.text, item.name);
        if (selectedPosition == holder.getAdapterPosition()) {
            holder.setVisible(R.id.indicator, true);
            holder.setTextColor(R.id.text, Color.parseColor("#F50D87"));
        } else {
            holder.setVisible(R.id.indicator, false);
            holder.setTextColor(R.id.text, Color.parseColor("#999999"));
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Returns null when nothing is selected or the stored index is past the end, e.g. index 5
     * after the list shrank to 3 items.
     */
    public RoleTab getSelectedRole() {
        if (selectedPosition != -1 && selectedPosition < getItemCount()) {
            return getItem(selectedPosition);
        }
        return null;
    }

    /**
     * Selects the first tab whose idName equals the argument (TextUtils.equals treats two nulls as
     * equal). If nothing matches, the previous selection is kept.
     */
    public void selectByIdName(String selectedIdName) {
        for (int i = 0; i < getItemCount(); i++) {
            RoleTab tab = getItem(i);
            if (TextUtils.equals(tab.idName, selectedIdName)) {
                setSelectedPosition(i);
                break;
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public interface RoleTabSelectListener {
        void onRoleTabSelected(RoleTab roleTab);
    }
}
