/*
 * Edits a ClipTiming as a text background. It uses a color list that starts with a transparent
 * "none" entry, followed by the presets, and a seek bar for a scale in hundredths. An offset of 0
 * is read as "no background", so getOffset holds the chosen color and applyScale switches the
 * background on or off along with a scale. initView and update both branch on that zero test to
 * restore the state.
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
import com.brareto.animation_video.binding.TextBackgroundBinding;
import com.brareto.animation_video.fragment.LazyLoadFragment;
import com.brareto.animation_video.editor.contract.ClipTiming;
import com.brareto.animation_video.editor.contract.Updatable;
import com.brareto.animation_video.model.ColorBean;
import com.brareto.animation_video.model.Constants;
import com.brareto.ui.helper.SpacingItemDecoration;
import com.brareto.utils_standard.listener.SeekBarStopListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.Arrays;

public class TextBackgroundFragment extends LazyLoadFragment
        implements IsCheckedProvider, Updatable {
    private TextBackgroundBinding binding;
    private ClipTiming clipTiming;
    private ColorAdapter colorAdapter; //自定义底色列表适配器
    // 相关颜色预设列表
    String[] colorStrings = new String[Constants.CaptionColors.length + 1];

    // 创建 TextBackgroundFragment 实例
    public static TextBackgroundFragment newInstance(ClipTiming clipTiming) {
        TextBackgroundFragment fragment = new TextBackgroundFragment();
        fragment.clipTiming = clipTiming;
        return fragment;
    }

    // 颜色列表选中操作
    private void onColorItemClick(
            BaseQuickAdapter adapter, View ignored, final int position) {
        applyColor(position); // 应用底色配置
        // The highlight moves even when clipTiming is gone, because applyColor returns before
        // touching the list.
        colorAdapter.setSelectedPosition(position); // 更新选中索引
    }

    // 应用底色配置
    private void applyColor(int position) {
        if (clipTiming == null) return;
        if (position == 0) { // 首个为无底色
            // 清除选中底色，禁用底色比例调节
            clipTiming.applyScale(false, 0);
            binding.alphaSeekBar.setEnabled(false);
        } else {
            // 启用选中底色，应用底色比例
            clipTiming.applyScale(true, (float) binding.alphaSeekBar.getProgress() / 100);
            // 应用当前选中的底色颜色
            ColorBean colorBean = new ColorBean(colorAdapter.getItem(position));
            colorBean.a = (float) binding.alphaSeekBar.getProgress() / 100;
            clipTiming.setOffset(colorBean.getIntColor());
            binding.alphaSeekBar.setEnabled(true);
        }
    }

    // 重新应用当前底色配置
    @Override
    public void update() {
        if (clipTiming != null) {
            // A non-zero offset re-enables the background with the current scale, then sends
            // offset and scale again. A zero offset only disables it.
            if (clipTiming.getOffset() != 0) {  // 设置为当前底色
                clipTiming.applyScale(true, clipTiming.getScale());
                clipTiming.setOffset(clipTiming.getOffset());
                clipTiming.setScale(clipTiming.getScale());
            } else { // 设置为无底色
                clipTiming.applyScale(false, 0);
            }
        }
    }

    @Override
    protected void initContent() {
        initView();
    }

    protected void initView() {
        if (clipTiming == null) return;
        // 设置底色列表配置
        binding.colorList.addItemDecoration(
                new SpacingItemDecoration(
                        0,
                        DensityUtil.dp2px(5),
                        DensityUtil.dp2px(10)));
        binding.colorList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // 设置底色列表适配器
        binding.colorList.setAdapter(colorAdapter = new ColorAdapter());
        // 初始化底色
        boolean isColorFilter = clipTiming.getOffset() != 0; // 当前是否设置了底色
        colorStrings[0] = "#00000000"; // 首个底色为透明
        System.arraycopy(Constants.CaptionColors, 0, colorStrings, 1, colorStrings.length - 1);
        colorAdapter.setColorStrings(Arrays.asList(colorStrings));
        colorAdapter.selectColor(isColorFilter ? clipTiming.getOffset() : Color.parseColor(colorStrings[0]));
        // 无选择底色则禁用底色比例调节
        binding.alphaSeekBar.setEnabled(isColorFilter);
        colorAdapter.setOnItemClickListener(
                (adapter, view, position) -> onColorItemClick(adapter, view, position));

        // 修改底色比例
        binding.alphaSeekBar.setProgress((int) (clipTiming.getScale() * 100));
        binding.alphaSeekBar.setOnSeekBarChangeListener(
                new SeekBarStopListener() {
                    @Override
                    public void onProgressChanged(
                            SeekBar seekBar, int progress, boolean fromUser) {
                        if (clipTiming != null) {
                            // Bar moves change only setScale; applyScale is not called again, and
                            // the bar is disabled while no background is chosen.
                            clipTiming.setScale(progress / 100f);
                        }
                    }
                });
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TextBackgroundBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clipTiming = null;
    }

    @Override
    public boolean isChecked() {
        return false;
    }
}
