/*
 * Shows the speech segments of a multi-voice conversion as editable rows that can be reordered by
 * dragging and switched into a multi-select mode. In normal mode, each row's EditText writes typed
 * text back into its MultiVoiceResult and reports focus to the EditFocusListener, and the setting
 * icon marks one row through showSettingAt. In edit mode the text box is locked, and tapping it
 * toggles the row's checkbox. Check state lives in each item's unSelect flag, which
 * getSelectedItems and selectAll read and write. setEditListener must be called before rows are
 * tapped or focused, because the listener is invoked without a null check.
 */
package com.brareto.speech.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brareto.speech.R;
import com.brareto.speech.bean.MultiVoiceResult;
import com.brareto.speech.weight.ItemTouchCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * desc: 多人多音色转换的语音片段适配器
 */
public class VoiceResultAdapter extends BaseQuickAdapter<MultiVoiceResult, BaseViewHolder> implements ItemTouchCallback {

    /** 多选模式*/
    private boolean editMode = false;
    /** 设置操作的按钮的索引*/
    private int selectedPosition = 0;
    /** 获得焦点时是否通知回调（点击设置按钮后关闭）*/
    private boolean autoFocus = true;
    /** 输入框焦点与设置按钮的回调*/
    private EditFocusListener editListener;
    /** 多选时勾选状态的回调*/
    private ItemCheckListener checkListener;

    public VoiceResultAdapter() {
        super(R.layout.ts_item_voice);
    }

    @Override
    public boolean onItemMoved(int oldPos, int newPos) {
        // Swaps the two entries in the backing list so the data order matches what the drag shows.
        // Returning true tells the touch callback that the move was accepted.
        Collections.swap(getData(), oldPos, newPos);
        notifyItemMoved(oldPos, newPos);
        return true;
    }

    /**
     * Swiping neither removes nor changes any segment.
     */
    @Override
    public void onItemSwiped(int pos) {

    }

    /** 清空items*/
    public void clearItems() {
        // Clears the list in place, so the base adapter keeps the same list instance.
        getData().clear();
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiVoiceResult item) {
        LinearLayout settingLayout = holder.getView(R.id.ll_check_edit);
        LinearLayout roleLayout = holder.getView(R.id.ll_start_setting);
        EditText editContent = holder.getView(R.id.iat_text);
        CheckBox checkBox = holder.getView(R.id.cb_edit);
        ImageView ivSetting = holder.getView(R.id.item_voice_setting);
        TextView tvSignName = holder.getView(R.id.sign_name_tv);
        TextView tvSpeed = holder.getView(R.id.speed_tv);

        // Every view is rebound from the item, because recycled views may still hold another
        // segment's state.
        editContent.setText(item.getText());
        tvSignName.setText(item.getVoiceName());
        // An empty role or style shows the placeholder "无" instead of a blank.
        holder.setText(R.id.role, TextUtils.isEmpty(item.getVoiceRole()) ? "无" : item.getVoiceRole());
        holder.setText(R.id.style, TextUtils.isEmpty(item.getStyle()) ? "无" : item.getStyle());
        // The speed is shown with one decimal place in the default locale, e.g. a speed of 1 shows
        // as "语速1.0".
        tvSpeed.setText(String.format(Locale.getDefault(), "语速%.1f", item.getSpeed()));
        //将选择与否，映射到data数据中
        if (item.isUnSelect()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        // Toggling the checkbox writes the new state into the item at the holder's current adapter
        // position.
        checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> updateUnSelect(holder, compoundButton, isChecked));
        // In edit mode the setting icon is disabled and replaced by a sequence icon, and the
        // checkbox appears. The text box also stops taking focus, so a tap toggles the checkbox
        // instead of opening the keyboard.
        if (editMode) {
            ivSetting.setEnabled(false);
            ivSetting.setImageResource(R.mipmap.ts_voice_sequence);
            checkBox.setVisibility(View.VISIBLE);
            //编辑模式下，点击文本输入框切换选中状态
            editContent.setCursorVisible(false);
            editContent.setFocusable(false);
            editContent.setFocusableInTouchMode(false);
            editContent.setOnClickListener(v -> onCheckClick(checkBox, holder, v));
        } else {
            // Normal mode reverses each edit-mode view setting, which is needed because the same
            // row may have been bound in edit mode before.
            editContent.setFocusable(true);
            editContent.setFocusableInTouchMode(true);
            ivSetting.setEnabled(true);
            editContent.setCursorVisible(true);
            checkBox.setVisibility(View.GONE);
            ivSetting.setImageResource(R.mipmap.ts_voice_setting);
            //点击文本编辑框时获取焦点并通知回调
            editContent.setOnClickListener(v -> onEditClick(editContent, v));
            //获得焦点时通知回调
            editContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // While autoFocus is false (after a setting tap), focus gains are not
                        // reported.
                        if (autoFocus) editListener.onFocusEdit(editContent);
                    }
                }
            });
            //长按时，取消输入框的可聚焦状态
            editContent.setOnLongClickListener(v -> {
                editContent.setFocusable(false);
                editContent.setFocusableInTouchMode(false);
                return true;
            });
            //缺省状态下：文本编辑跟随
            editContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each change stores the full text into the item at the holder's current
                    // position, so the data stays current even after a drag has reordered rows.
                    getData().get(holder.getAdapterPosition()).setText(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        // In normal mode, the setting icon and border follow the item's showSet flag, so the row
        // picked by showSettingAt stays marked when it is rebound. This overrides the plain
        // setting icon set above.
        if (!editMode) {
            //每个条目初始化时，状态设置最后一次的记录状态
            if (!item.isShowSet()) {
                ivSetting.setImageResource(R.mipmap.ts_voice_setting);
                settingLayout.setBackgroundResource(R.drawable.ts_round_stork_grey_solid_white_5);
            } else {
                ivSetting.setImageResource(R.mipmap.ts_voice_setting_select);
                settingLayout.setBackgroundResource(R.drawable.ts_round_stork_grey_solid_1_white_5);
            }
        }
        // The listener is attached in both modes, but in edit mode the icon is disabled, so it
        // does not fire there.
        ivSetting.setOnClickListener(v -> onSetClick(holder, v));
    }

    /**
     * 将选择与否，映射到data数据中
     */
    private void updateUnSelect(final BaseViewHolder holder, CompoundButton compoundButton, boolean isChecked) {
        // Uses the holder's position at the moment of the change, so the update lands on the
        // segment the row shows now.
        MultiVoiceResult bean = getData().get(holder.getAdapterPosition());
        bean.setUnSelect(isChecked);
    }

    /**
     * 点击文本编辑框，获取焦点并通知回调
     */
    private void onEditClick(EditText editContent, View v) {
        // Focus is enabled again first because a long press may have turned it off. The direct
        // call below reports the tap even while autoFocus is false.
        editContent.setFocusable(true);
        editContent.setFocusableInTouchMode(true);
        //获取焦点
        editContent.requestFocus();
        editContent.findFocus();
        editListener.onFocusEdit(editContent);
    }

    /**
     * 点击文本输入框，切换选中状态
     */
    private void onCheckClick(CheckBox checkBox, BaseViewHolder holder, View v) {
        // setChecked also runs the checkbox's change listener, so the item's unSelect flag is
        // updated before checkListener is told the new state.
        if (checkBox.isChecked()) {
            checkBox.setChecked(false);
        } else {
            checkBox.setChecked(true);
        }
        if (null != checkListener) {
            checkListener.onCheckChanged(holder.getAdapterPosition(), checkBox.isChecked());
        }
    }

    /**
     * 点击设置按钮
     */
    private void onSetClick(BaseViewHolder holder, View v) {
        //显示选中项的选中效果
        selectedPosition = holder.getAdapterPosition();
        // Marks only this row's item as showing settings, then rebinds all rows.
        showSettingAt(selectedPosition);
        //点击设置时，不自动获取焦点
        autoFocus = false;
        // autoFocus is turned off before the listener runs, so focus gains that follow the setting
        // tap are not reported until setAutoFocus(true) is called.
        editListener.onSelectPosition(selectedPosition);
    }

    /**
     * onFocusEdit receives the text box that was tapped or gained focus; onSelectPosition receives
     * the row whose setting icon was tapped.
     */
    public interface EditFocusListener {

        void onFocusEdit(EditText editText);

        void onSelectPosition(int position);
    }

    /**
     * Receives the row position and its new checked state after the text box is tapped in edit
     * mode.
     */
    public interface ItemCheckListener {

        void onCheckChanged(int position, boolean done);
    }

    /**
     * 获取被选中的列表
     */
    public List<MultiVoiceResult> getSelectedItems() {
        // Collects the items whose unSelect flag is set, in the current list order, which follows
        // any drag reordering. Returns an empty list when none are checked.
        List<MultiVoiceResult> selectedItems = new ArrayList<>();
        for (int p = 0; p < getData().size(); p++) {
            MultiVoiceResult bean = getData().get(p);
            if (bean.isUnSelect()) {
                selectedItems.add(bean);
            }
        }
        return selectedItems;
    }

    /**
     * 显示设置
     *
     * @param position 显示设置状态的条目位置
     */
    public void showSettingAt(int position) {
        // At most one item gets showSet true. A position outside 0..size-1, such as -1, clears the
        // flag on every item.
        for (int i = 0; i < getData().size(); i++) {
            if (i == position) {
                getData().get(i).setShowSet(true);
            } else {
                getData().get(i).setShowSet(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 设置输入框获得焦点时是否通知回调
     */
    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    public void setEditMode(boolean edit) {
        // Rebinding every row is what switches each row between the normal and edit layouts.
        editMode = edit;
        notifyDataSetChanged();
    }

    public void setEditListener(EditFocusListener editListener) {
        this.editListener = editListener;
    }

    public void selectAll(boolean select){
        // Sets every item's unSelect flag to the given value, then rebinds so the checkboxes
        // follow.
        Iterator<MultiVoiceResult> iterator = getData().iterator();
        while (iterator.hasNext()){
            MultiVoiceResult bean = iterator.next();
            if (select){
                bean.setUnSelect(true);
            }else {
                bean.setUnSelect(false);
            }
        }
        notifyDataSetChanged();
    }
}
