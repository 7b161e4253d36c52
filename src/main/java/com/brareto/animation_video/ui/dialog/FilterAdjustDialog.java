/*
 * Adjusts five filter values (brightness, contrast, saturation, vignetting, sharpen) with one
 * shared slider. Tapping a tag sets filterMode and moves the slider to that value times 100. Each
 * slider movement stores slider / 100 and sends it to the listener at once, so the caller sees
 * changes live. Reset restores 0.5 for the first three values and 0 for the last two and reports
 * each one. Done and cancel both only dismiss; neither sends the values again.
 */
package com.brareto.animation_video.ui.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.brareto.animation_video.R;
import com.brareto.animation_video.binding.DialogFilterAdjustBinding;
import com.brareto.ui.dialog.BindingDialogFragment;

public class FilterAdjustDialog extends BindingDialogFragment<DialogFilterAdjustBinding> {

    public interface FilterAdjustListener {
        void onBrightnessChanged(float value);

        void onSharpenChanged(float value);

        void onVignettingChanged(float value);

        void onContrastChanged(float value);

        void onSaturationChanged(float value);
    }

    private FilterAdjustListener adjustListener;
    /**
     * The five values are stored as slider position / 100, e.g. slider 50 is 0.5.
     */
    private float brightness;
    private float contrast;
    private float saturation;
    private float vignetting;
    private float sharpen;
    // 当前调整项：亮度1，对比度2，饱和度3，暗角4，锐化5
    private int filterMode;

    @Override
    protected int getLayoutId() {
        return R.layout.anim_video_frag_filter_adjust;
    }

    @Override
    public int getBgColor() {
        return Color.parseColor("#00000000");
    }

    @Override
    protected void bindView() {
        // The listener is a plain field, so a recreated instance has none and closes at once.
        if (adjustListener == null) {
            dismiss();
            return;
        }
        // Must run before the slider is set, because it loads the values and selects brightness.
        initData();

        binding.progress.setOnProgressChangeListener(this::onProgressChanged);
        // The slider starts on brightness, matching filterMode 1 from initData.
        binding.progress.setProgress(brightness * 100);

        // 设置tag的监听器
        binding.brightness.setOnClickListener(this::onBrightnessClicked);
        binding.contrast.setOnClickListener(this::onContrastClicked);
        binding.saturation.setOnClickListener(this::onSaturationClicked);
        binding.vignetting.setOnClickListener(this::onVignettingClicked);
        binding.sharpen.setOnClickListener(this::onSharpenClicked);

        // 设置重置、确定、取消点击事件
        binding.reset.setOnClickListener(this::onResetClicked);
        binding.post.setOnClickListener(this::onDoneClicked);
        binding.cancel.setOnClickListener(this::onCancelClicked);


    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    // 重置所有的值
    private void resetValues() {
        // 设置所有值为默认值
        brightness = 0.5f;
        // Each default is sent to the listener right after it is set.
        adjustListener.onBrightnessChanged(brightness);
        contrast = 0.5f;
        adjustListener.onContrastChanged(contrast);
        saturation = 0.5f;
        adjustListener.onSaturationChanged(saturation);
        vignetting = 0f;
        adjustListener.onVignettingChanged(vignetting);
        sharpen = 0f;
        adjustListener.onSharpenChanged(sharpen);

        // 重置进度
        if (filterMode == 1 || filterMode == 2 || filterMode == 3){
            binding.progress.setProgress(50);
        } else {
            binding.progress.setProgress(0);
        }


    }

    private void initData() {
        // Without arguments every value stays 0 and filterMode stays 0, which matches no case in
        // applyValue, so slider moves only hide the value bars.
        if (getArguments() == null){
            return;
        }
        // 默认选择第一个亮度
        filterMode = 1;
        // A missing key reads as 0.
        brightness = getArguments().getFloat("brightness");
        contrast = getArguments().getFloat("contrast");
        saturation = getArguments().getFloat("saturation");
        vignetting = getArguments().getFloat("vignetting");
        sharpen = getArguments().getFloat("sharpen");
    }

    public static FilterAdjustDialog newInstance(float brightness, float contrast, float saturation, float vignetting, float sharpen, FilterAdjustListener adjustListener){
        Bundle bundle = new Bundle();
        bundle.putFloat("brightness", brightness);
        bundle.putFloat("contrast", contrast);
        bundle.putFloat("saturation", saturation);
        bundle.putFloat("vignetting", vignetting);
        bundle.putFloat("sharpen", sharpen);
        FilterAdjustDialog dialog = new FilterAdjustDialog();
        dialog.setArguments(bundle);
        dialog.adjustListener = adjustListener;
        return dialog;
    }

    // 设置进度的值
    private void onProgressChanged(float value) {
        // 调整滤镜的值
        applyValue(filterMode, value);
    }

    /**
     * Hides all five value bars, then shows only the one for mode and updates it. E.g. mode 2 with
     * slider 75.6 stores contrast 0.756 and sets the contrast bar to 75, because the cast
     * truncates.
     */
    private void applyValue(int mode, float value){

        // 隐藏所有的条形区
        binding.brightnessValue.setVisibility(View.GONE);
        binding.contrastValue.setVisibility(View.GONE);
        binding.saturationValue.setVisibility(View.GONE);
        binding.vignettingValue.setVisibility(View.GONE);
        binding.sharpenValue.setVisibility(View.GONE);

        switch (mode){
            case 1:
                brightness = value / 100;
                adjustListener.onBrightnessChanged(brightness);
                binding.brightnessValue.setVisibility(View.VISIBLE);
                binding.brightnessValue.setProgress((int)value);
                break;
            case 2:
                contrast = value / 100;
                adjustListener.onContrastChanged(contrast);
                binding.contrastValue.setVisibility(View.VISIBLE);
                binding.contrastValue.setProgress((int)value);
                break;
            case 3:
                saturation = value / 100;
                adjustListener.onSaturationChanged(saturation);
                binding.saturationValue.setVisibility(View.VISIBLE);
                binding.saturationValue.setProgress((int)value);
                break;
            case 4:
                vignetting = value / 100;
                adjustListener.onVignettingChanged(vignetting);
                binding.vignettingValue.setVisibility(View.VISIBLE);
                binding.vignettingValue.setProgress((int)value);
                break;
            case 5:
                sharpen = value / 100;
                adjustListener.onSharpenChanged(sharpen);
                binding.sharpenValue.setVisibility(View.VISIBLE);
                binding.sharpenValue.setProgress((int)value);
                break;
        }
    }

    private void onBrightnessClicked(View v) {
        filterMode = 1;
        // Moves the slider to the stored value, e.g. brightness 0.3 puts it at 30.
        binding.progress.setProgress(brightness * 100);
    }

    private void onContrastClicked(View v) {
        filterMode = 2;
        binding.progress.setProgress(contrast * 100);
    }

    private void onSaturationClicked(View v) {
        filterMode = 3;
        binding.progress.setProgress(saturation * 100);
    }

    private void onVignettingClicked(View v) {
        filterMode = 4;
        binding.progress.setProgress(vignetting * 100);
    }

    private void onSharpenClicked(View v) {
        filterMode = 5;
        binding.progress.setProgress(sharpen * 100);
    }

    private void onResetClicked(View v) {
        resetValues();
    }

    private void onDoneClicked(View v) {
        dismiss();
    }
}
