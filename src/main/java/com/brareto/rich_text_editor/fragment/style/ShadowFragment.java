/*
 * Text shadow panel. Four type buttons set shadowType to "0"–"3", and refreshSelection turns that
 * into a highlighted border plus fixed dx, dy and radius values. The swatch list, the preset grid
 * in a sliding panel and the alpha seek bar all feed applyShadow, which builds a
 * ShotImageTextStyle and sends it with code 9. Color choice is held in two exclusive indices,
 * colorIndex for the swatches and presetIndex for the presets. initData builds the adapters, then
 * calls restoreState, which reads the current style back into these fields without applying it.
 */
package com.brareto.rich_text_editor.fragment.style;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.anima.model.ShotImageTextStyle;
import com.syrira.common.utils.util.DimenUtils;
import com.brareto.rich_text_editor.R;
import com.brareto.rich_text_editor.adapter.ColorGridAdapter;
import com.brareto.rich_text_editor.adapter.TextColorAdapter;
import com.brareto.rich_text_editor.binding.ColorPickerBindingBase;
import com.brareto.rich_text_editor.callback.RichTextCallback;
import com.brareto.rich_text_editor.fragment.base.BaseFragment2;
import com.brareto.rich_text_editor.utils.ImageLoader;
import com.brareto.rich_text_editor.utils.TextColorUtil;
import com.brareto.rich_text_editor.utils.TextColorUtil.TextColor;
import com.brareto.rich_text_editor.widget.MyGridLayoutManager;

import java.util.ArrayList;

public class ShadowFragment extends BaseFragment2 {
    // 0,1,2,3 4种类型
    private String shadowType = "0";
    /**
     * Ranges from 0 to 1 and is taken from the alpha seek bar's progress divided by 100.
     */
    private float alpha = 1f;     // 透明度
    // 阴影效果设置
    private float dx = 0f;   // 水平方向偏移
    private float dy = 0f;   // 垂直方向偏移
    private float radius = 0f;   // 半径
    /**
     * Set in onAttach from the host activity.
     */
    private RichTextCallback callback;

    private ColorPickerBindingBase binding;

    /**
     * 沾色颜色索引
     */
    private int colorIndex = -1;

    /**
     * 自定义的颜色
     */
    private int presetIndex = -1;

    /**
     * 沾色颜色
     */
    private ArrayList<TextColor> colors;

    /**
     * 更多颜色
     */
    private ArrayList<TextColor> presetColors;

    /**
     * 颜色adapter
     */
    private TextColorAdapter colorAdapter;

    /**
     * 预设颜色
     */
    private ColorGridAdapter presetAdapter;

    /**
     * 恢复状态时为true，用户选择类型后为false
     */
    private boolean userAction = true;

    /**
     * 根据{@link #shadowType}刷新类型选中框和阴影参数，byDataModel为false时应用阴影
     */
    private void refreshSelection(boolean byDataModel) {
        // All four type views are cleared first, so at most one keeps the highlighted border
        // afterwards.
        ImageLoader.loadResourceImage(getContext(), R.mipmap.rich_text_icon_color_transport, binding.noShadowView);
        binding.noShadowView.setBorderWidth(0);
        binding.noShadowView.setBorderColor(ContextCompat.getColor(getContext(), R.color.transparent));
        binding.shadowView.setBorderWidth(0);
        binding.shadowView.setBorderColor(ContextCompat.getColor(getContext(), R.color.transparent));
        binding.realShadowView.setBorderWidth(0);
        binding.realShadowView.setBorderColor(ContextCompat.getColor(getContext(), R.color.transparent));
        binding.luminousView.setBorderWidth(0);
        binding.luminousView.setBorderColor(ContextCompat.getColor(getContext(), R.color.transparent));

        // 将类型映射为选中项
        int selection = -1;
        // Any type string outside "0"–"3" leaves selection at -1. In that case no view is
        // highlighted and dx, dy and radius keep their previous values.
        switch (shadowType) {
            case "0":
                selection = 0;
                break;
            case "1":
                selection = 1;
                break;
            case "2":
                selection = 2;
                break;
            case "3":
                selection = 3;
                break;
        }
        switch (selection) {
            // Type "0" still stores offsets of 8, and these are sent along with type "0" in
            // applyShadow.
            case 0:
                binding.noShadowView.setBorderWidth(4);
                binding.noShadowView.setBorderColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                // 阴影偏移和半径
                dx = 8f;
                dy = 8f;
                radius = 8f;
                break;
            case 1:
                binding.shadowView.setBorderWidth(4);
                binding.shadowView.setBorderColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                dx = 8f;
                dy = 8f;
                radius = 8f;
                break;
            case 2:
                binding.realShadowView.setBorderWidth(4);
                binding.realShadowView.setBorderColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                dx = 6f;
                dy = 6f;
                radius = 0.1f;
                break;
            case 3:
                binding.luminousView.setBorderWidth(4);
                binding.luminousView.setBorderColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                dx = 0f;
                dy = 0f;
                radius = 16f;
                break;
        }
        // Restores pass true so the panel shows the saved type without sending a style back to the
        // host.
        if (!byDataModel) {
            applyShadow();
        }
    }

    /**
     * Picks the color by priority: a swatch beats a preset. If neither is set, the color depends
     * on the type: black for types 1 and 2, white for type 3, and none for type 0. For example,
     * type "3" with no selection sends "#ffffff".
     */
    private void applyShadow() {
        ShotImageTextStyle applyStyle = new ShotImageTextStyle();
        String color = "";
        if (colorIndex == -1 && presetIndex != -1) {
            color = presetColors.get(presetIndex).color;
            applyStyle.setShadowColor(color);
        } else if (colorIndex != -1) {
            color = colors.get(colorIndex).color;
            applyStyle.setShadowColor(color);
        }

        // An empty color string means no swatch or preset was chosen.
        if (TextUtils.isEmpty(color)) {
            if ("1".equals(shadowType) || "2".equals(shadowType)) {
                applyStyle.setShadowColor("#000000");
            } else if ("3".equals(shadowType)) {
                applyStyle.setShadowColor("#ffffff");
            }
        }

        applyStyle.setShadowAlpha(alpha);
        applyStyle.setShadowDx(dx);
        applyStyle.setShadowDy(dy);
        applyStyle.setShadowRadius(radius);
        applyStyle.setShadowType(shadowType);
        callback.applyStyle(applyStyle, 9);
    }


    /**
     * Choosing a swatch clears the preset choice, then hides the preset color card and the
     * more-colors highlight.
     */
    private void onColorClick(View v, int position) {
        colorIndex = position;
        presetIndex = -1;
        colorAdapter.setSelectedPosition(position);
        colorAdapter.notifyDataSetChanged();
        applyShadow();

        binding.moreColorView.setBorderWidth(0);
        binding.moreColorView.setBorderColor(getContext().getResources().getColor(R.color.transparent));
        binding.colorCard.setVisibility(View.GONE);
    }

    /**
     * Choosing a preset clears the swatch highlight by selecting position -1, then shows the
     * chosen preset in the color card.
     */
    private void onPresetClick(View v, int index) {
        colorIndex = -1;
        presetIndex = index;
        colorAdapter.setSelectedPosition(-1);
        colorAdapter.notifyDataSetChanged();

        applyShadow();

        binding.moreColorView.setBorderWidth(4);
        binding.moreColorView.setBorderColor(getContext().getResources().getColor(R.color.colorAccent));
        binding.colorCard.setVisibility(View.VISIBLE);
        binding.selectedColorView.setImageResource(presetColors.get(index).drawable);
    }

    /**
     * Matches the current style's shadow color against the presets. The loop does not break, so
     * the last match wins, and with no match presetIndex keeps its earlier value.
     */
    private void onShowPresetPanel(View v) {
        for (int i = 0; i < presetColors.size(); i++) {
            if (presetColors.get(i).color.equals(callback.getCurrentStyle().getShadowColor())) {
                presetIndex = i;
            }
        }
        presetAdapter.setSelectedPosition(presetIndex);

        presetAdapter.notifyDataSetChanged();

        // Made visible before animating so the slide-in is drawn. It slides from one parent width
        // to the right into place over 500 ms.
        binding.colorsLayout.setVisibility(View.VISIBLE);
        //设置属性   
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        );
        animation.setDuration(500);
        animation.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.accelerate_decelerate_interpolator));
        //开始动画
        binding.colorsLayout.startAnimation(animation);
    }

    private void onHidePresetPanel(View v) {
        //设置属性   
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        );
        animation.setDuration(500);
        animation.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.accelerate_decelerate_interpolator));
        //开始动画
        binding.colorsLayout.startAnimation(animation);
        binding.colorsLayout.setVisibility(View.GONE);
    }

    private void onSelectNoShadow(View v) {
        userAction = false;
        shadowType = "0";
        // Passing false applies the shadow right away with the preset offsets for type "0". The
        // other three type handlers do the same for their own type.
        refreshSelection(false);
    }

    private void onSelectShadow(View v) {
        userAction = false;
        shadowType = "1";
        refreshSelection(false);
    }

    private void onSelectRealShadow(View v) {
        userAction = false;
        shadowType = "2";
        refreshSelection(false);
    }

    private void onSelectLuminous(View v) {
        userAction = false;
        shadowType = "3";
        refreshSelection(false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.rich_text_fragment_shadow, container, false);
        return binding.getRoot();
    }

    @Override
    protected void initListener() {
        binding.moreColorView.setOnClickListener(v -> {
            onShowPresetPanel(v);
        });

        binding.cancelIcon.setOnClickListener(v -> {
            onHidePresetPanel(v);
        });
        binding.noShadowView.setOnClickListener(v -> {
            onSelectNoShadow(v);
        });
        binding.shadowView.setOnClickListener(v -> {
            onSelectShadow(v);
        });
        binding.realShadowView.setOnClickListener(v -> {
            onSelectRealShadow(v);
        });
        binding.luminousView.setOnClickListener(v -> {
            onSelectLuminous(v);
        });
    }

    @Override
    protected void initData() {
        if (null == callback) {
            return;
        }

        // Without rich text to style, the host activity is finished and no setup happens.
        if (callback.getRichText() == null) {
            getActivity().finish();
            return;
        }

        // When the rich text reports isSupportSetAll, 60 dp are reserved at the bottom of the
        // style layout and of the preset grid.
        if (callback.getRichText().isSupportSetAll()) {
            binding.shadowStyleLayout.setPadding(0, 0, 0, DimenUtils.dp2px(60.0F));
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.colorsRecyclerView.getLayoutParams();
            params.bottomMargin = DimenUtils.dp2px(60.0F);
        }

        colors = TextColorUtil.getColorsWithTransparentOption(false);
        presetColors = TextColorUtil.getDefaultColors();
        colorAdapter = new TextColorAdapter(getContext());
        colorAdapter.setColors(colors);
        colorAdapter.setListener((v, position) -> {
            onColorClick(v, position);
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.recyclerViewColor.setLayoutManager(linearLayoutManager);

        binding.recyclerViewColor.setAdapter(colorAdapter);

        binding.alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                // Progress over 100 gives the alpha. For example, progress 50 gives 0.5.
                // restoreState uses the same ×100 scale in reverse.
                alpha = (progress / 100.0f);
                binding.alphaText.setText(String.valueOf(progress));
                applyShadow();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        presetAdapter = new ColorGridAdapter(getContext());
        presetAdapter.setColors(presetColors);
        presetAdapter.setListener((v, position) -> {
            onPresetClick(v, position);
        });
        // A 12-column grid with scrolling turned off.
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(activity, 12);
        gridLayoutManager.setScrollEnabled(false);
        binding.colorsRecyclerView.setLayoutManager(gridLayoutManager);
        binding.colorsRecyclerView.setAdapter(presetAdapter);

        // Runs last, so the swatch list, preset list and both adapters exist when the selections
        // are synced.
        restoreState();
    }

    public void restoreState() {
        if (null == callback) {
            return;
        }
        ShotImageTextStyle style = callback.getCurrentStyle();

        /**
         * 颜色存在于两个变量,{@link #presetIndex}和{@link #colorIndex}
         */

        String color = style.getShadowColor();
        // With a saved color, both indices are reset and searched again. The swatch list is
        // searched first, and the presets only when no swatch matches.
        if (!TextUtils.isEmpty(color)) {
            colorIndex = -1;
            presetIndex = -1;
            /**
             * 第一层,在{@link #colors}中找{@link #colorIndex}
             */
            for (int i = 0; i < colors.size(); i++) {
                // The first matching swatch wins.
                if (colors.get(i).color.equals(color)) {
                    colorIndex = i;
                    break;
                }
            }
            /**
             * 第二层,在{@link #presetColors}中找{@link #presetIndex}
             */
            if (colorIndex == -1) {
                for (int i = 0; i < presetColors.size(); i++) {
                    // Unlike the swatch search, this does not break, so the last matching preset
                    // sets presetIndex and the color card.
                    if (presetColors.get(i).color.equals(callback.getCurrentStyle().getShadowColor())) {
                        presetIndex = i;
                        binding.colorCard.setVisibility(View.VISIBLE);
                        binding.selectedColorView.setImageResource(presetColors.get(i).drawable);
                        binding.moreColorView.setBorderWidth(4);
                        binding.moreColorView.setBorderColor(getContext().getResources().getColor(R.color.colorAccent));
                    }
                }
            }
        } else {
            // With no saved color only colorIndex is cleared, and presetIndex keeps its value.
            colorIndex = -1;
        }
        if (colorAdapter != null) {
            /**
             * 第一层:同步到{@link #colors}
             */
            colorAdapter.setSelectedPosition(colorIndex);
            colorAdapter.notifyDataSetChanged();
        }
        if (presetAdapter != null) {
            /**
             * 第二层:同步到{@link #presetColors}
             */
            presetAdapter.setSelectedPosition(presetIndex);
            presetAdapter.notifyDataSetChanged();
        }
        // 文字透明度
        float tmpAlpha = style.getShadowAlpha();
        // The local alpha shadows the field. Only the text and the seek bar get the saved value,
        // for example 0.75 becomes 75, while the field used by applyShadow keeps its own value.
        int alpha = (int) (tmpAlpha * 100);
        binding.alphaText.setText(String.valueOf(alpha));
        binding.alphaSeekBar.setProgress(alpha);

        // 阴影类型
        if (!TextUtils.isEmpty(style.getShadowType())) {
            shadowType = style.getShadowType();
        }
        //设置userAction
        userAction = true;
        // Passing true restores the type highlight without applying. It also overwrites dx, dy and
        // radius with that type's preset values, because this method never reads them from the
        // style.
        refreshSelection(true);

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement RichTextCallback, or attaching throws
        // ClassCastException.
        callback = (RichTextCallback) context;
    }

    public static ShadowFragment newInstance() {
        return new ShadowFragment();
    }
}
