/*
 * Lets the user pick a duration on a minute wheel (0 to 2) and a second wheel (0 to 59), starting
 * at 0:10. On confirm the duration in milliseconds goes to the DurationListener and the dialog
 * closes. The supportZero argument decides whether 0:00 is accepted; if it is not, a toast is
 * shown and the dialog stays open. The listener is held in a plain field, not in the arguments.
 */
package com.brareto.animation_video.ui.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.brareto.animation_video.R;
import com.brareto.animation_video.binding.DialogTimeBinding;
import com.brareto.ui.dialog.BindingDialogFragment;
import com.brareto.utils_standard.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频时长选择框
 */
public class DurationPickerDialog extends BindingDialogFragment<DialogTimeBinding> {
    public static DurationPickerDialog newInstance(boolean supportZero, DurationListener listener) {
        DurationPickerDialog dialog = new DurationPickerDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("supportZero", supportZero);
        dialog.setArguments(bundle);
        dialog.durationListener = listener;
        return dialog;
    }

    public interface DurationListener {
        // 毫秒
        void onDurationPicked(long duration);
    }

    private DurationListener durationListener;

    @Override
    protected int getLayoutId() {
        return R.layout.anim_video_dialog_time;
    }

    @Override
    protected void bindView() {
        binding.close.setOnClickListener(this::onCancelClicked);

        List<String> minuteList = new ArrayList<>();
        // Three entries, so the longest duration is 2:59.
        for (int i = 0; i < 3; i++) {
            minuteList.add(Integer.toString(i));
        }
        binding.minuteWheel.setAdapter(new com.bigkoo.pickerview.adapter.ArrayWheelAdapter<>(minuteList));
        binding.minuteWheel.setTextColorCenter(Color.WHITE);
        binding.minuteWheel.setTextColorOut(Color.parseColor("#9A99A2"));
        binding.minuteWheel.setCurrentItem(0);

        List<String> secondList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            secondList.add(Integer.toString(i));
        }
        binding.secondWheel.setAdapter(new com.bigkoo.pickerview.adapter.ArrayWheelAdapter<>(secondList));
        binding.secondWheel.setTextColorCenter(Color.WHITE);
        binding.secondWheel.setTextColorOut(Color.parseColor("#9A99A2"));
        binding.secondWheel.setCurrentItem(10);

        binding.commit.setOnClickListener(this::onConfirmClicked);
    }

    private boolean supportsZero() {
        Bundle arguments = getArguments();
        // Without arguments zero is rejected.
        if (arguments == null) {
            return false;
        }
        return arguments.getBoolean("supportZero", false);
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    private void onConfirmClicked(View v) {
        // 毫秒
        long duration = (binding.minuteWheel.getCurrentItem() * 60L + binding.secondWheel.getCurrentItem()) * 1000L;
        if (duration == 0 && !supportsZero()) {
            ToastUtils.showShort("不能选择0秒");
            return;
        }
        // With no listener the dialog still closes without reporting.
        if (durationListener != null) {
            durationListener.onDurationPicked(duration);
        }
        dismiss();
    }
}
