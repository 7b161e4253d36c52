/*
 * Wheel picker for choosing which time value to edit: start, duration or end. Confirm reads the
 * wheel's current position, maps it to a DurationType, reports it to the listener and dismisses.
 * The close view only dismisses.
 */
package com.brareto.animation_video.ui.dialog;

import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.brareto.animation_video.R;
import com.brareto.animation_video.binding.WheelDialogBinding;
import com.brareto.ui.dialog.BindingDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class SelectDurationTypeDialog extends BindingDialogFragment<WheelDialogBinding> {


    private DurationSelectListener listener;

    public static SelectDurationTypeDialog newInstance(DurationSelectListener listener) {
        SelectDurationTypeDialog fragment = new SelectDurationTypeDialog();
        fragment.listener = listener;
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.anim_video_dialog_duration_type;
    }

    private void onCloseClicked(View ignored) {
        dismiss();
    }

    /**
     * With no listener, confirm does nothing and the dialog stays open. Mapping goes by position,
     * not by enum order: the wheel lists start, duration, end, so position 1 gives DURATION even
     * though DURATION is the third constant. Reordering the labels in bindView requires changing
     * this chain too. A position outside 0 to 2 dismisses without a callback.
     */
    private void onConfirmClicked(View ignored) {
        if (listener == null) {
            return;
        }
        int position = binding.wheelView.getCurrentItem();
        if (position == 0) {
            listener.onDurationSelected(DurationType.START);
        } else if (position == 1) {
            listener.onDurationSelected(DurationType.DURATION);
        } else if (position == 2) {
            listener.onDurationSelected(DurationType.END);
        }
        dismiss();
    }

    public enum DurationType {
        START,
        END,
        DURATION,
    }

    @Override
    protected void bindView() {
        binding.closeView.setOnClickListener(this::onCloseClicked);
        List<String> list = new ArrayList<>();
        list.add("起始时间");
        list.add("持续时间");
        list.add("结束时间");
        binding.wheelView.setAdapter(new ArrayWheelAdapter<>(list));
        binding.wheelView.setCyclic(false);
        binding.wheelView.setTextColorCenter(Color.WHITE);
        binding.wheelView.setTextColorOut(Color.parseColor("#999999"));
        binding.confirmButton.setOnClickListener(this::onConfirmClicked);
    }

    public interface DurationSelectListener {
        void onDurationSelected(DurationType durationType);
    }
}
