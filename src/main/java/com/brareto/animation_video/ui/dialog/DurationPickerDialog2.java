/*
 * Asks for a whole number of seconds from 1 to 30 on a wheel and reports it in milliseconds. The
 * callback comes from newInstance. Confirm reports the duration and then onComplete, while the
 * close image reports only onComplete, and both dismiss.
 */
package com.brareto.animation_video.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.brareto.animation_video.binding.FixFrameDurationBinding;
import com.brareto.utils_standard.util.DensityUtil;
import com.brareto.utils_standard.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DurationPickerDialog2 extends DialogFragment {
    private FixFrameDurationBinding binding;
    /**
     * May be null, in which case picks and closes go unreported.
     */
    private DurationCallback callback;

    public static DurationPickerDialog2 newInstance(DurationCallback callback) {
        DurationPickerDialog2 dialog = new DurationPickerDialog2();
        dialog.callback = callback;
        return dialog;
    }


    private void onCancelClick(View v) {
        if (null != callback) {
            callback.onComplete();
        }
        dismiss();
    }

    private void onConfirmClick(View v) {
        // Index 0 is "01", so index + 1 is the seconds; index 4 gives 5 s, reported as 5000 ms.
        int seconds = (binding.secondsWheel.getCurrentItem() + 1);
        if (null != callback) {
            callback.onDurationPicked(seconds * 1000L);
        }
        if (null != callback) {
            callback.onComplete();
        }
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FixFrameDurationBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // The screen width less 96 dp: 1080 px less 288 px at density 3 gives 792 px.
            int width = ScreenUtils.getScreenWidth() - DensityUtil.dpToPx(96);
            dialog.getWindow()
                    .setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Not cancelable, so the dialog is left through the close or confirm buttons.
            dialog.setCancelable(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<String> seconds = new ArrayList<>();
        for (int s = 1; s <= 30; s++) {
            // One-digit values get a leading zero, giving "01" to "30" in index order.
            seconds.add(String.format(Locale.getDefault(), "%s%d", s < 10 ? "0" : "", s));
        }
        com.bigkoo.pickerview.adapter.ArrayWheelAdapter<String> arrayWheelAdapter = new com.bigkoo.pickerview.adapter.ArrayWheelAdapter<>(seconds);

        binding.secondsWheel.setTextColorCenter(Color.WHITE);
        binding.secondsWheel.setTextColorOut(Color.parseColor("#44464F"));
        binding.secondsWheel.setTextSize(20f);
        binding.secondsWheel.setItemsVisibleCount(3);
        binding.secondsWheel.setAdapter(arrayWheelAdapter);
        // Starts at 1 second.
        binding.secondsWheel.setCurrentItem(0);


        binding.closeImage.setOnClickListener(v -> onCancelClick(v));
        binding.confirmButton.setOnClickListener(v -> onConfirmClick(v));
    }

    public interface DurationCallback {
        void onDurationPicked(long durationMs);

        void onComplete();
    }

}
