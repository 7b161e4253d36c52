/*
 * Edits a ShapeStyle with a preset color list and one seek bar. Picking a color combines it with
 * the bar's current alpha and stores it through setFillColor. The bar shows getCornerRadius in
 * hundredths and writes setCornerRadius the same way. initView restores the highlight from
 * getColor and the bar from the radius, and update sends color and radius back through their
 * setters.
 */
package com.brareto.animation_video.caption.style;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brareto.animation_video.adapter.ColorAdapter;
import com.brareto.animation_video.binding.AnimVideoTextColorBindingBase;
import com.brareto.animation_video.fragment.LazyLoadFragment;
import com.brareto.animation_video.editor.contract.ShapeStyle;
import com.brareto.animation_video.editor.contract.Updatable;
import com.brareto.animation_video.model.ColorBean;
import com.brareto.animation_video.model.Constants;
import com.brareto.ui.helper.SpacingItemDecoration;
import com.brareto.utils_standard.listener.SeekBarStopListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.Arrays;

public class OutlineColorFragment extends LazyLoadFragment
        implements IsCheckedProvider, Updatable {
    private AnimVideoTextColorBindingBase binding;
    private ShapeStyle shapeStyle;
    private ColorAdapter colorAdapter;

    public static OutlineColorFragment newInstance(ShapeStyle shapeStyle) {
        OutlineColorFragment fragment = new OutlineColorFragment();
        fragment.shapeStyle = shapeStyle;
        return fragment;
    }

    private void onColorItemClick(BaseQuickAdapter adapter, View ignored, int position) {
        applyColor(position);
    }

    private void initView() {
        // Without a style the list stays empty and the bar gets no listener.
        if (shapeStyle == null) return;
        // 构造 颜色列表 布局
        binding.list.addItemDecoration(
                new SpacingItemDecoration(
                        0,
                        DensityUtil.dp2px(5),
                        DensityUtil.dp2px(10)));
        binding.list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // 构造 颜色列表 适配器
        binding.list.setAdapter(colorAdapter = new ColorAdapter());
        // 填充预设颜色列表
        colorAdapter.setColorStrings(Arrays.asList(Constants.CaptionColors));
        // 选中当前颜色
        colorAdapter.selectColor(shapeStyle.getColor());
        // 设置 颜色列表 点击操作
        colorAdapter.setOnItemClickListener(
                (adapter, view, position) -> onColorItemClick(adapter, view, position));

        // 设置 颜色比例
        binding.alphaSeekBar.setProgress((int) (shapeStyle.getCornerRadius() * 100));
        binding.alphaSeekBar.setOnSeekBarChangeListener(
                new SeekBarStopListener() {
                    @Override
                    public void onProgressChanged(
                            SeekBar seekBar, int progress, boolean fromUser) {
                        if (shapeStyle != null) {
                            // Progress 60 stores a radius of 0.6.
                            shapeStyle.setCornerRadius(progress / 100f);
                        }
                    }
                });
    }

    private void applyColor(int position) {
        int color = colorAdapter.getItem(position);
        ColorBean colorBean = new ColorBean(color);
        // The alpha is taken from the bar at click time: progress 80 gives a = 0.8 before
        // getIntColor builds the stored color. Moving the bar later changes only the radius, not
        // this color.
        colorBean.a = binding.alphaSeekBar.getProgress() / 100f;
        if (shapeStyle != null) shapeStyle.setFillColor(colorBean.getIntColor());
        // The highlight moves even when the style has been released.
        colorAdapter.setSelectedPosition(position);
    }

    // 重新应用当前颜色配置
    @Override
    public void update() {
        if (shapeStyle != null) {
            shapeStyle.setFillColor(shapeStyle.getColor());
            shapeStyle.setCornerRadius(shapeStyle.getCornerRadius());
        }
    }

    @Override
    protected void initContent() {
        initView();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AnimVideoTextColorBindingBase.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, clicks still move the highlight and bar moves are ignored.
        shapeStyle = null;
    }

    @Override
    public boolean isChecked() {
        return false;
    }
}
