/*
 * Shows a non-cyclic wheel of playback speeds from 0.5 to 2.0 in steps of 0.1, with the incoming
 * speed preselected. bindView builds the options and labels, then tracks the wheel's index.
 * Confirm copies the chosen option into speed before dismissing. dismiss reports speed to the
 * listener, so cancel reports the speed the dialog was opened with. onDestroy drops the listener.
 */
package com.brareto.speech.dialog;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.brareto.speech.R;
import com.brareto.speech.databinding.WheelPickerBaseBinding;
import com.brareto.ui.dialog.BindingDialogFragment;

import com.contrarywind.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Locale;

public class SpeedDialog extends BindingDialogFragment<WheelPickerBaseBinding> {
    /**
     * Holds the incoming speed until a confirm replaces it. It is 1 if newInstance did not set it.
     */
    private float speed = 1f;
    /**
     * Index into speedOptions, which are in the same order as the wheel labels.
     */
    private int selectedIndex = 0;
    private ArrayList<Float> speedOptions = new ArrayList<>();

    private OnSpeedSelectedListener speedListener;

    private void initData() {
        // i runs from 5 to 20, which gives 16 values: 0.5f up to 2.0f.
        for (int i = 5; i < 21; i++) {
            speedOptions.add(i * 0.1f);
        }

        ArrayList<String> speedDescriptions = new ArrayList();
        for (int i = 0; i < speedOptions.size(); i++) {
            float val = speedOptions.get(i);
            // Only the entry for i = 10, which is 1.0, gets the default-speed label.
            if (val == 1) {
                speedDescriptions.add(String.format(Locale.getDefault(), "%.1f倍速(默认语速)", speedOptions.get(i)));
            } else {
                speedDescriptions.add(String.format(Locale.getDefault(), "%.1f倍速", speedOptions.get(i)));
            }
        }

        binding.wheelView.setAdapter(new ArrayWheelAdapter<>(speedDescriptions));

        // Uses exact float equality. If no option equals speed, selectedIndex stays 0, which is
        // the 0.5 entry.
        for (int i = 0; i < speedOptions.size(); i++) {
            if (speedOptions.get(i) == speed) {
                selectedIndex = i;
            }
        }
        binding.wheelView.setCyclic(false);
        binding.wheelView.setTextColorCenter(getResources().getColor(R.color.white));
        binding.wheelView.setTextColorOut(getResources().getColor(R.color.text_speech_white_60));
        binding.wheelView.setDividerColor(getResources().getColor(R.color.text_speech_E6E4EA_10));
        binding.wheelView.setTextSize(16f);
        binding.wheelView.setLineSpacingMultiplier(2.0F);
        binding.wheelView.setCurrentItem(selectedIndex);

        binding.wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Turning the wheel only moves the index. speed changes on confirm.
                selectedIndex = index;
            }
        });
    }

    public static SpeedDialog newInstance(float speed, OnSpeedSelectedListener listener) {
        SpeedDialog dialog = new SpeedDialog();
        dialog.speed = speed;
        dialog.speedListener = listener;
        return dialog;
    }

    @Override
    protected void bindView() {
        initData();
        setupButtons();
    }

    private void setupButtons() {
        binding.confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, index 5 gives 1.0f.
                speed = speedOptions.get(selectedIndex);
                dismiss();
            }
        });
        binding.cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    protected int getLayoutId() {
        return R.layout.ts_dialog_change_speed;
    }

    @Override
    public void dismiss() {
        // Every close that goes through dismiss reports, including cancel, which reports the
        // unchanged speed.
        super.dismiss();
        if (speedListener != null) {
            speedListener.onSpeedSelected(speed);
        }
    }

    @Override
    public void onDestroy() {
        // Once cleared, any later dismiss call reports nothing.
        super.onDestroy();
        if (speedListener != null) {
            speedListener = null;
        }
    }

    public interface OnSpeedSelectedListener {
        void onSpeedSelected(float speed);
    }
}
