/*
 * Volume adjuster whose seek bar, 0 to 100, maps to a listener volume of 0 to 1 and reports every
 * change at once. The close button reports the starting volume again to undo the changes, while
 * apply keeps the last one. Either way the dialog dismisses, and onDestroy tells the listener
 * onComplete.
 */
package com.brareto.animation_video.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.brareto.animation_video.R;
import com.brareto.ui.dialog.BaseDialogFragment;
import com.brareto.utils_standard.listener.SeekBarStopListener;
import com.brareto.utils_standard.util.ScreenUtils;

public class VolumeDialog extends BaseDialogFragment {
    /**
     * Read from the listener in bindView, or 0 without one; the close button restores it.
     */
    private float volume;
    private VolumeListener listener;

    public interface VolumeListener {

        /**
         * @return 0-1
         */
        float getVolume();

        void onVolumeChanged(float volume);

        void onComplete();
    }

    public static VolumeDialog newInstance(VolumeListener listener) {
        Bundle args = new Bundle();
        // 40% of the window height.
        args.putInt("height", (int) (ScreenUtils.getWindowHeight() * 0.4f));
        VolumeDialog fragment = new VolumeDialog();
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    private void onCloseClick(View v) {
        if (null != listener) {
            listener.onVolumeChanged(volume);
        }
        closeDialog();
    }

    private void onApplyClick(View v) {
        closeDialog();
    }

    @Override
    protected void bindView() {
        // The seek bar is found in the inflated view; without one the dialog closes.
        if (this.getView() == null) {
            dismiss();
            return;
        }
        SeekBar volumeSeekBar = this.getView().findViewById(R.id.volumeSeekBar);
        this.getView().findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClick(v));
        this.getView().findViewById(R.id.iv_apply).setOnClickListener(v -> onApplyClick(v));
        float currentVolume = 0;
        if (listener != null) {
            currentVolume = listener.getVolume();
        }
        this.volume = currentVolume;
        // A volume of 0.5 gives progress 50; fractions below one percent are truncated.
        volumeSeekBar.setProgress((int) (currentVolume * 100));
        // Attached after setProgress, so the starting position is not reported back as a change.
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBarStopListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 75 becomes 0.75.
                float v = progress / 100f;
                if (listener != null) {
                    listener.onVolumeChanged(v);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.anim_video_dialog_change_volume;
    }

    public void closeDialog() {
        this.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != listener) {
            listener.onComplete();
        }
        listener = null;
    }
}
