/*
 * Shows a seek bar for the playback rate and a text with the duration in seconds. Speed, duration
 * and listener come from newInstance. RateConverter maps the speed to bar progress and back.
 * Dragging the bar updates the speed, and the reset text sets it back to 1 and moves the bar. Each
 * dismiss reports the current speed to the listener.
 */
package com.brareto.speech.dialog;

import android.view.View;
import android.widget.SeekBar;

import com.brareto.speech.R;
import com.brareto.speech.databinding.SpeedSeekBaseBinding;
import com.brareto.speech.image.RateConverter;
import com.brareto.ui.dialog.BindingDialogFragment;

//选择播放速度
public class SpeedSelectDialog extends BindingDialogFragment<SpeedSeekBaseBinding> {
    private float speed = 1f;
    /**
     * Shown as seconds and never recomputed when the speed changes.
     */
    private long durationMs = 0;

    private SpeedSelectDialog.OnSpeedChosenListener listener;

    private void initData() {
        updateDurationText();
        binding.speedLayout.setVisibility(View.VISIBLE);
        binding.progressBar.setProgress(progressFromSpeed());
        binding.progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags convert progress into speed. The setProgress calls from initData
                // and reset arrive with fromUser false, so the speed they came from is not
                // replaced by a round trip through the converter.
                if (fromUser) {
                    updateSpeedFromProgress();
                }

            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void setupResetButton() {
        binding.normalText.setOnClickListener(this::onResetClick);
    }

    private void onResetClick(View view) {
        // speed is set first so that progressFromSpeed maps 1 onto the bar.
        speed = 1;
        binding.progressBar.setProgress(progressFromSpeed());
        updateDurationText();
    }

    public static SpeedSelectDialog newInstance(float speed, long durationMs, SpeedSelectDialog.OnSpeedChosenListener listener) {
        SpeedSelectDialog dialog = new SpeedSelectDialog();
        dialog.speed = speed;
        dialog.durationMs = durationMs;
        dialog.listener = listener;
        return dialog;
    }

    private void updateSpeedFromProgress() {
        speed = RateConverter.progressToRate(binding.progressBar.getProgress());
    }

    private void updateDurationText() {
        // 2500 ms gives 2.5f and shows as "2.5秒". The number uses the default locale because no
        // locale is passed.
        float seconds = durationMs / 1000f;
        binding.totalTimeText.setText(String.format("%.1f", seconds) + "秒");

    }

    private int progressFromSpeed() {
        return RateConverter.rateToProgress(speed);
    }

    protected void bindView() {
        this.initData();
        this.setupResetButton();
    }

    public void dismiss() {
        // Reports whatever speed the last drag or reset left, on every dismiss.
        super.dismiss();
        if (this.listener != null) {
            this.listener.onSpeedChosen(this.speed);
        }

    }

    public void onDestroy() {
        super.onDestroy();
        // Once cleared, any later dismiss call reports nothing.
        if (this.listener != null) {
            this.listener = null;
        }

    }

    protected int getLayoutId() {
        return R.layout.ts_fragment_vc_select_speed;
    }

    public interface OnSpeedChosenListener {
        void onSpeedChosen(float speed);
    }
}
