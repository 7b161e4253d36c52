/*
 * Edits an EffectSettings with a color list, an intensity (alpha) bar and a priority (width) bar.
 * The list's first entry is a transparent "off" choice. Choosing it disables the effect and both
 * bars. Any other entry enables the effect and stores the preset, with alpha taken from the
 * intensity bar, through setStyle. The alpha bar writes intensity as hundredths and the width bar
 * writes priority as the raw progress. update sends enabled, intensity, style and priority back in
 * that order.
 */
package com.brareto.animation_video.caption.style;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brareto.animation_video.adapter.ColorAdapter;
import com.brareto.animation_video.binding.TextStrokeBinding;
import com.brareto.animation_video.fragment.LazyLoadFragment;
import com.brareto.animation_video.editor.contract.EffectSettings;
import com.brareto.animation_video.editor.contract.Updatable;
import com.brareto.animation_video.model.ColorBean;
import com.brareto.animation_video.model.Constants;
import com.brareto.ui.helper.SpacingItemDecoration;
import com.brareto.utils_standard.listener.SeekBarStopListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.Arrays;

public class ShadowStyleFragment extends LazyLoadFragment implements IsCheckedProvider, Updatable {
    private TextStrokeBinding binding;
    private EffectSettings effectSettings;
    private ColorAdapter colorAdapter;
    /**
     * One slot longer than the presets, so index 0 can hold the transparent entry. With N presets,
     * list position k above 0 shows preset k - 1.
     */
    String[] colorStrings = new String[Constants.CaptionColors.length + 1];
    // 实例化阴影样式片段
    public static ShadowStyleFragment newInstance(EffectSettings effectSettings) {
        ShadowStyleFragment shadowStyleFragment = new ShadowStyleFragment();
        shadowStyleFragment.effectSettings = effectSettings;
        return shadowStyleFragment;
    }
    // 颜色列表选中操作
    private void onColorItemClick(
            BaseQuickAdapter adapter, View view, final int position) {
        applyColor(position);
    }
    // 应用颜色配置
    private void applyColor(int position) {
        // Disabling leaves the stored style and intensity as they were.
        if (position == 0) {
            if (effectSettings != null) effectSettings.setEnabled(false);
            binding.widthSeekBar.setEnabled(false);
            binding.alphaSeekBar.setEnabled(false);
        } else {
            ColorBean colorBean = new ColorBean(colorAdapter.getItem(position));
            // Progress 40 puts alpha 0.4 into the stored color.
            colorBean.a = (float) binding.alphaSeekBar.getProgress() / 100;
            if (effectSettings != null) {
                // The effect is enabled before its style is replaced.
                effectSettings.setEnabled(true);
                effectSettings.setStyle(colorBean.getIntColor());
            }
            binding.widthSeekBar.setEnabled(true);
            binding.alphaSeekBar.setEnabled(true);
        }
        colorAdapter.setSelectedPosition(position);
    }

    @Override
    public void update() {
        if (effectSettings != null) {
            effectSettings.setEnabled(effectSettings.isEnabled());
            effectSettings.setIntensity(effectSettings.getIntensity());
            effectSettings.setStyle(effectSettings.getStyle());
            effectSettings.setPriority(effectSettings.getPriority());
        }
    }

    @Override
    protected void initContent() {
        initView();
    }

    protected void initView() {
        if (effectSettings == null) return;
        // Priority is shown unscaled, while an intensity of 0.75 shows as 75. Both are set before
        // the listeners attach, so restoring them writes nothing back.
        binding.widthSeekBar.setProgress(effectSettings.getPriority());
        binding.alphaSeekBar.setProgress(
                (int) (effectSettings.getIntensity() * 100));
        int d10 = DensityUtil.dp2px(10);
        binding.list.addItemDecoration(
                new SpacingItemDecoration(
                        0,
                        d10,
                        d10));
        binding.list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        binding.list.setAdapter(colorAdapter = new ColorAdapter());
        // A fully transparent ARGB value; the copy below then fills every remaining slot, since
        // length - 1 equals the preset count.
        colorStrings[0] = "#00000000";
        System.arraycopy(Constants.CaptionColors, 0, colorStrings, 1, colorStrings.length - 1);
        colorAdapter.setColorStrings(Arrays.asList(colorStrings));
        // While the effect is disabled, the transparent first entry is highlighted whatever style
        // is stored.
        colorAdapter.selectColor(effectSettings.isEnabled() ? effectSettings.getStyle() : Color.parseColor(colorStrings[0]));
        // At start only the alpha bar follows the enabled state; the width bar starts enabled.
        binding.alphaSeekBar.setEnabled(effectSettings.isEnabled());
        colorAdapter.setOnItemClickListener(
                (adapter, view, position) -> onColorItemClick(adapter, view, position));

        binding.widthSeekBar.setOnSeekBarChangeListener(
                new SeekBarStopListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (effectSettings != null) effectSettings.setPriority(progress);
                    }
                });
        binding.alphaSeekBar.setOnSeekBarChangeListener(
                new SeekBarStopListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (effectSettings != null) {
                            // Progress 25 stores an intensity of 0.25.
                            effectSettings.setIntensity(progress / 100F);
                        }
                    }
                });
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TextStrokeBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        effectSettings = null;
    }

    @Override
    public boolean isChecked() {
        return false;
    }
}
