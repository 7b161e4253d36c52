/*
 * A dialog fragment that takes an AlphaListener through newInstance, reads its alpha once when the
 * view is bound, and pushes every seek bar move back to it as a value from 0 to 1. The listener is
 * dropped in onDestroy, so no callback can reach it after the dialog is gone.
 */
package com.brareto.animation_video.ui.dialog;

import android.widget.SeekBar;

import com.brareto.animation_video.R;
import com.brareto.animation_video.binding.DialogChangeAlphaBinding;
import com.brareto.ui.dialog.BindingDialogFragment;

/**
 * 透明度调节: the seek bar shows the listener's alpha in percent and reports every change live;
 * confirm reports once and closes.
 */
public class AlphaDialog extends BindingDialogFragment<DialogChangeAlphaBinding> {

    private AlphaListener listener;

    public static AlphaDialog newInstance(AlphaListener listener) {
        AlphaDialog dialog = new AlphaDialog();
        // Kept in a field rather than in the arguments, so a dialog the framework recreates has no
        // listener, and bindView then dismisses it at once.
        dialog.listener = listener;
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.anim_video_dialog_change_alpha;
    }

    @Override
    protected void bindView() {
        if (listener == null) {
            dismiss();
            return;
        }
        binding.alphaSeekBar.setMax(100);
        // Converts alpha to percent with rounding: 0.456 gives 46. SeekBar clamps anything outside
        // 0 to 100.
        binding.alphaSeekBar.setProgress(Math.round(listener.getAlpha() * 100));
        binding.alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check keeps the setProgress call above from echoing the starting
                // value back to the listener.
                if (fromUser && listener != null) {
                    listener.onAlphaChanged(progress / 100f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        binding.alphaConfirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirmed();
            }
            // Dismisses even when the listener is already gone.
            dismiss();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }
}
