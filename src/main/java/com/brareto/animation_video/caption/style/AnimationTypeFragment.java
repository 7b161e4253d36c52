/*
 * Lets the user pick one of four numbered types with buttons, and a color from a preset list. The
 * type is stored through IntSettings.setLeft and the color through setRight. Each type button
 * clears the other three before marking itself, so after any click only one type button shows as
 * selected. The buttons map out of layout order: second is type 0, fourth type 1, third type 2 and
 * first type 3. initView restores both choices from the getters, and update sends them back
 * through the setters.
 */
package com.brareto.animation_video.caption.style;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brareto.animation_video.adapter.ColorAdapter;
import com.brareto.animation_video.binding.TextShadowColorBinding;
import com.brareto.animation_video.fragment.LazyLoadFragment;
import com.brareto.animation_video.editor.contract.IntSettings;
import com.brareto.animation_video.editor.contract.Updatable;
import com.brareto.animation_video.model.Constants;
import com.brareto.ui.helper.SpacingItemDecoration;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.Arrays;

public class AnimationTypeFragment extends LazyLoadFragment implements IsCheckedProvider, Updatable {

    private TextShadowColorBinding binding;
    private IntSettings intSettings;
    private ColorAdapter colorAdapter; // 颜色列表适配器

    public static AnimationTypeFragment newInstance(IntSettings intSettings) {
        AnimationTypeFragment animationTypeFragment = new AnimationTypeFragment();
        animationTypeFragment.intSettings = intSettings;
        return animationTypeFragment;
    }

    /**
     * Marks secondColorButton as the only selected type button and stores type 0. The buttons
     * change even when the settings have been released.
     */
    private void selectTypeZero(View ignored) {
        binding.secondColorButton.setSelected(true);
        binding.fourthColorButton.setSelected(false);
        binding.thirdColorButton.setSelected(false);
        binding.firstColorButton.setSelected(false);
        if (intSettings != null) {
            intSettings.setLeft(0);
        }
    }

    /**
     * Same pattern as selectTypeZero, for fourthColorButton and type 1.
     */
    private void selectTypeOne(View ignored) {
        binding.secondColorButton.setSelected(false);
        binding.fourthColorButton.setSelected(true);
        binding.thirdColorButton.setSelected(false);
        binding.firstColorButton.setSelected(false);
        if (intSettings != null) {
            intSettings.setLeft(1);
        }
    }

    /**
     * Same pattern, for thirdColorButton and type 2.
     */
    private void selectTypeTwo(View ignored) {
        binding.secondColorButton.setSelected(false);
        binding.fourthColorButton.setSelected(false);
        binding.thirdColorButton.setSelected(true);
        binding.firstColorButton.setSelected(false);
        if (intSettings != null) {
            intSettings.setLeft(2);
        }
    }

    // 颜色列表选中操作
    private void onColorItemClick(
            BaseQuickAdapter adapter, View ignored, final int position) {
        selectItem(position);
    }

    // 选择指定位置的颜色项
    private void selectItem(int position) {
        Integer color = colorAdapter.getItem(position);
        // A null item leaves both the stored color and the highlighted position unchanged.
        if (color == null) return;
        if (intSettings != null) intSettings.setRight(color);
        // The highlight moves only after the color has been handed to the settings.
        colorAdapter.setSelectedPosition(position);
    }

    // 重新应用当前类型与颜色
    @Override
    public void update() {
        // When getRight returns -1, neither value is sent again, so the type is not pushed on its
        // own.
        if (intSettings != null && intSettings.getRight() != -1) {
            intSettings.setRight(intSettings.getRight());
            intSettings.setLeft(intSettings.getLeft());
        }
    }

    @Override
    protected void initContent() {
        initView();
    }

    protected void initView() {
        // Without settings the buttons get no listeners and the color list is never filled.
        if (intSettings == null) return;
        binding.secondColorButton.setOnClickListener(this::selectTypeZero);
        binding.fourthColorButton.setOnClickListener(this::selectTypeOne);
        binding.thirdColorButton.setOnClickListener(this::selectTypeTwo);
        // Type 3 uses an inline listener instead of a method reference, but it follows the same
        // clear-then-select steps.
        binding.firstColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.secondColorButton.setSelected(false);
                binding.fourthColorButton.setSelected(false);
                binding.thirdColorButton.setSelected(false);
                binding.firstColorButton.setSelected(true);
                if (intSettings != null) {
                    intSettings.setLeft(3);
                }
            }
        });

        // 设置颜色列表配置
        binding.colorList.addItemDecoration(
                new SpacingItemDecoration(
                        0,
                        DensityUtil.dp2px(5),
                        DensityUtil.dp2px(10)));
        binding.colorList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // 设置颜色列表适配器
        binding.colorList.setAdapter(colorAdapter = new ColorAdapter());
        // 初始化颜色
        colorAdapter.setColorStrings(Arrays.asList(Constants.CaptionColors));
        // The stored color reaches the adapter only after setColorStrings has filled it.
        colorAdapter.selectColor(intSettings.getRight());
        colorAdapter.setOnItemClickListener(
                (adapter, view, position) -> onColorItemClick(adapter, view, position));

        // 按当前类型选中对应按钮
        switch (intSettings.getLeft()) {
            case 0:
                binding.secondColorButton.setSelected(true);
                break;
            case 1:
                binding.fourthColorButton.setSelected(true);
                break;
            case 2:
                binding.thirdColorButton.setSelected(true);
                break;
            case 3:
                binding.firstColorButton.setSelected(true);
                break;
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TextShadowColorBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this the click handlers still change the buttons but skip every write to the
        // settings.
        intSettings = null;
    }

    @Override
    public boolean isChecked() {
        return false;
    }
}
