/*
 * Slider dialog for a role's speed that pushes each slider change to SpeedChangeListener as it
 * happens. Cancel reports the opening speed again to undo those changes, and confirm only closes.
 */
package com.brareto.animation_video.ui.dialog;

import android.os.Bundle;
import android.view.View;

import com.brareto.animation_video.R;
import com.brareto.animation_video.binding.SpeedBarBinding2;
import com.brareto.ui.dialog.BindingDialogFragment;

public class ChangeRoleSpeedDialog extends BindingDialogFragment<SpeedBarBinding2> {
    private SpeedChangeListener listener;

    private float speed;


    /**
     * The listener is kept only in a field, not in the arguments, so a dialog the framework
     * recreates has none, and each report is skipped by the null checks.
     */
    public static ChangeRoleSpeedDialog newInstance(float speed, SpeedChangeListener listener) {
        Bundle args = new Bundle();
        args.putFloat("speed", speed);
        ChangeRoleSpeedDialog dialog = new ChangeRoleSpeedDialog();
        dialog.setArguments(args);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    protected void bindView() {
        if (getArguments() != null) {
            // Falls back to 0.1 if the key is absent. Setting the bar is posted to the bar's queue
            // so that it runs after the bar has been laid out.
            speed = getArguments().getFloat("speed", 0.1f);
            binding.speedBar.post(this::updateProgress);
        }
        binding.back.setOnClickListener(this::onCancelClick);
        binding.confirm.setOnClickListener(this::onConfirmClick);
        binding.speedBar.setOnProgressChangeListener(this::onProgressChanged);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.anim_video_dialog_change_role_speed;
    }

    private void updateProgress() {
        binding.speedBar.setProgress(speed);
    }

    /**
     * Reverts by reporting the speed the dialog opened with, which undoes the live changes sent by
     * onProgressChanged.
     */
    private void onCancelClick(View view) {
        if (listener != null) listener.onSpeedChanged(speed);
        dismiss();
    }

    private void onConfirmClick(View view) {
        dismiss();
    }

    private void onProgressChanged(float speed, boolean fromUser) {
        if (listener != null) listener.onSpeedChanged(speed);
    }

    public interface SpeedChangeListener {
        void onSpeedChanged(float speed);
    }
}
