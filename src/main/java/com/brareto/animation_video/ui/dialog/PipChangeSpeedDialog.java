/*
 * Slider dialog that changes a SpeedTarget's speed live and shows the resulting length in seconds.
 * bindView records the target's speed at opening. Each slider change is then rounded, applied and
 * re-timed; cancel restores the recorded speed and confirm just closes. The target reference is
 * dropped in onDestroyView, after which nothing is applied.
 */
package com.brareto.animation_video.ui.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.brareto.animation_video.R;
import com.brareto.animation_video.binding.SpeedBarBinding;
import com.brareto.animation_video.widget.SpeedBar;
import com.brareto.ui.dialog.BindingDialogFragment;
import com.brareto.utils_standard.util.ScreenUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**视频速度*/
public class PipChangeSpeedDialog extends BindingDialogFragment<SpeedBarBinding> {
    SpeedTarget callback;

    /**
     * Speed read from the target when the dialog opened; cancel restores this value.
     */
    private double speed;

    private final DecimalFormat format = new DecimalFormat("##.##");

    private void applySpeed(float speed) {
        if (callback != null) callback.setSpeed(speed);
    }

    public static PipChangeSpeedDialog newInstance(SpeedTarget target) {
        Bundle args = new Bundle();
        // The requested height is the screen height divided by 2.8, for example 1000 for a
        // 2800-pixel screen.
        args.putInt("height", (int) (ScreenUtils.getScreenHeight() / 2.8f));
        PipChangeSpeedDialog dialog = new PipChangeSpeedDialog();
        dialog.setArguments(args);
        dialog.callback = target;
        return dialog;
    }

    @Override
    protected void bindView() {
        // Without a target there is nothing to read or change, so the dialog closes at once.
        if (callback == null) {
            dismiss();
            return;
        }
        speed = callback.getSpeed();

        binding.speedBar.post(this::updateProgress);
        updateDurationText((float) speed);

        binding.imgOk.setOnClickListener(this::onConfirmClick);
        binding.cancel.setOnClickListener(this::onCancelClick);

        binding.speedBar.setOnSpeedChangedListener(new SpeedBar.SpeedListener() {
            @Override
            public void onSpeedChanged(float progress) {
                // The bar works in tenths of a speed unit: progress 15.46 becomes 1.546, which
                // rounds half-up to one decimal as 1.5.
                float speed = BigDecimal.valueOf(progress / 10f)
                        .setScale(1, BigDecimal.ROUND_HALF_UP)
                        .floatValue();
                applySpeed(speed);
                updateDurationText(speed);
            }

            @Override
            public void onSpeedPreview(float speed) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.anim_video_dialog_pip_change_speed;
    }

    @Override
    public int getBgColor() {
        return Color.parseColor("#00000000");
    }

    private void updateProgress() {
        // Inverse of the slider mapping: speed 1.5 puts the bar at 15.
        binding.speedBar.setProgress((float) (speed * 10));
    }

    private void updateDurationText(float speed) {
        if(callback!=null){
            // Scales the target's duration by the ratio of its reported speed to the given speed.
            // For example, 6000 ms at reported speed 1.0 shown for speed 2.0 gives 3 seconds,
            // displayed as "3秒". In the slider listener the new speed is applied before this line
            // reads getSpeed.
            double seconds = (callback.getDuration() / 1000.) / speed * callback.getSpeed();
            binding.tvTime.setText(String.format("%s秒", format.format(seconds)));
        }
    }
    /**取消回退到原来*/
    public void restoreAndDismiss() {
        if (callback != null) {
            double currSpeed = callback.getSpeed();
            // Writes back only when the target's speed has moved away from the opening value.
            if (speed != currSpeed) applySpeed((float) speed);
        }
        dismiss();
    }

    private void onConfirmClick(View view) {
        dismiss();
    }

    private void onCancelClick(View view) {
        restoreAndDismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        callback = null;
    }
}
