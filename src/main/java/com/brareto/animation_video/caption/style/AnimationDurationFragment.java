/*
 * Shows one seek bar that edits the speed held by a SpeedSettings passed to newInstance. The bar's
 * progress is always the speed minus 100: initView reads it that way and each progress change
 * writes it back that way. update sends the current speed back through its own setter.
 */
package com.brareto.animation_video.caption.style;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.brareto.animation_video.binding.TextSpacingBinding;
import com.brareto.animation_video.fragment.LazyLoadFragment;
import com.brareto.animation_video.editor.contract.SpeedSettings;
import com.brareto.animation_video.editor.contract.Updatable;
import com.brareto.utils_standard.listener.SeekBarStopListener;

public class AnimationDurationFragment extends LazyLoadFragment implements IsCheckedProvider, Updatable {
    private TextSpacingBinding binding;
    private SpeedSettings speedSettings;

    // 实例化 动画时长 fragment
    public static AnimationDurationFragment newInstance(SpeedSettings speedSettings) {
        AnimationDurationFragment animationDurationFragment = new AnimationDurationFragment();
        animationDurationFragment.speedSettings = speedSettings;
        return animationDurationFragment;
    }

    @Override
    public void update() {
        if (speedSettings != null) speedSettings.setSpeed(speedSettings.getSpeed());
    }

    @Override
    protected void initContent() {
        initView();
    }

    protected void initView() {
        // Without settings the bar keeps its layout default and gets no listener, so moving it
        // changes nothing.
        if (speedSettings == null) return;
        // 滑块进度与数值相差 100
        binding.spacingSeekBar.setProgress((int) speedSettings.getSpeed() - 100);
        // The listener is attached after setProgress, so restoring the initial position is not
        // written back as a speed change.
        binding.spacingSeekBar.setOnSeekBarChangeListener(
                new SeekBarStopListener() {
                    @Override
                    public void onProgressChanged(
                            SeekBar seekBar, int progress, boolean fromUser) {
                        if (speedSettings != null) {
                            // Progress 0 stores speed 100 and progress 50 stores 150.
                            speedSettings.setSpeed((float) (progress + 100));
                        }
                    }
                });
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TextSpacingBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once the settings are released, the listener's null check turns later bar moves into
        // no-ops.
        speedSettings = null;
    }

    @Override
    public boolean isChecked() {
        return false;
    }
}
