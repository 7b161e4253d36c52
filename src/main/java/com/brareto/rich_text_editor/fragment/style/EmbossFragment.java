/*
 * Emboss lighting panel for rich text. Five seek bars write scaled values into a working
 * EmbossParam. While the name switch is on, each change sends a clone to the host RichTextCallback
 * with code 17, and toggling the switch sends that clone or null. initData seeds the working param
 * from the current style and reverses the same scalings to place each seek bar. The callback is
 * the host activity, cast in onAttach.
 */
package com.brareto.rich_text_editor.fragment.style;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.android.anima.model.EmbossParam;
import com.android.anima.model.ShotImageTextStyle;
import com.brareto.rich_text_editor.R;
import com.brareto.rich_text_editor.binding.LightPanelBinding;
import com.brareto.rich_text_editor.callback.RichTextCallback;
import com.brareto.rich_text_editor.fragment.base.BaseFragment2;

public class EmbossFragment extends BaseFragment2 {

    /**
     * Assigned in onCreateView, which runs before onViewCreated calls initData, so initData can
     * use it.
     */
    private LightPanelBinding binding;

    private RichTextCallback callback;

    /**
     * 光照方向半径
     */
    private final float directionRadius = 5f;
    /**
     * 光源大小
     */
    private final float blurScale = 10f;
    /**
     * 环境光
     */
    private final float lightScale = 1f;
    /**
     * 镜面光
     */
    private final float specularScale = 10f;
    /**
     * 高度
     */
    private final float directionScale = 5f;

    /**
     * Working copy of the emboss settings. It stays null until initData runs with a callback, and
     * the seek bar handler ignores changes while it is null.
     */
    private EmbossParam embossParam;

    /**
     * 绑定seekbar与text
     */
    private void bindSeekBar(TextView text, SeekBar seekBar) {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The setProgress calls in initData report fromUser as false, so restoring the
                // bars does not push a style back to the host.
                if (!fromUser) {
                    return;
                }
                text.setText(String.valueOf(progress));

                if (null == embossParam) {
                    return;
                }
                if (seekBar == binding.lightDegreeSeekBar) {
                    //光照角度,计算范围 0，360
                    float angle = (float) Math.toRadians(progress * 360.0f / seekBar.getMax());
                    embossParam.direction[0] = (float) (directionRadius * Math.cos(angle));
                    embossParam.direction[1] = (float) (directionRadius * Math.sin(angle));
                    // degree stores the raw progress, not degrees, because initData restores it
                    // straight into setProgress.
                    embossParam.degree = progress;
                } else if (seekBar == binding.curveSeekBar) { //弧度
                    // Height ranges from 0 to 5. For example, with max 100 and progress 40,
                    // direction[2] is 2.0.
                    embossParam.direction[2] = progress * directionScale / seekBar.getMax();
                } else if (seekBar == binding.envLightSeekBar) { //环境
                    embossParam.light = progress * lightScale / seekBar.getMax();
                } else if (seekBar == binding.specularSeekBar) { //光斑
                    embossParam.specular = progress * specularScale / seekBar.getMax();
                } else if (seekBar == binding.lightStrengthSeekBar) { //强度
                    // Blur ranges from 1 to 11, and progress 0 still gives 1. The restore code
                    // subtracts this 1 back off.
                    embossParam.blur = blurScale * progress / seekBar.getMax() + 1.0f;
                }
                // Edits made while the switch is off still build up in embossParam, so turning the
                // switch on later applies them all at once.
                if (callback != null && binding.nameSwitch.isChecked()) {
                    ShotImageTextStyle applyStyle = new ShotImageTextStyle();
                    applyStyle.setEmbossParam(embossParam.clone());
                    callback.applyStyle(applyStyle, 17);
                }


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * 绑定
     */
    @Override
    protected void initData() {
        // Without a callback nothing is bound: the seek bars get no listeners and embossParam
        // stays null.
        if (null == callback) {
            return;
        }
        embossParam = new EmbossParam();
        EmbossParam param = callback.getCurrentStyle().getEmbossParam();

        bindSeekBar(binding.lightDegreeText, binding.lightDegreeSeekBar);
        bindSeekBar(binding.lightStrengthText, binding.lightStrengthSeekBar);
        bindSeekBar(binding.envLightText, binding.envLightSeekBar);
        bindSeekBar(binding.specularText, binding.specularSeekBar);
        bindSeekBar(binding.curveText, binding.curveSeekBar);

        // When the current style has an emboss param, a clone of it replaces the fresh default.
        // Otherwise the defaults from new EmbossParam() are shown.
        if (param != null) {
            embossParam = param.clone();
        }

        // Each bar is the inverse of its handler mapping: progress = value / scale × max. For
        // example, specular 5 with max 100 gives 50.
        binding.specularText.setText(String.valueOf((int) (embossParam.specular / specularScale * binding.specularSeekBar.getMax())));
        binding.specularSeekBar.setProgress((int) (embossParam.specular / specularScale * binding.specularSeekBar.getMax()));

        binding.envLightText.setText(String.valueOf((int) (embossParam.light / lightScale * binding.envLightSeekBar.getMax())));
        binding.envLightSeekBar.setProgress((int) (embossParam.light / lightScale * binding.envLightSeekBar.getMax()));

        binding.lightDegreeText.setText(String.valueOf((int) (embossParam.degree)));
        binding.lightDegreeSeekBar.setProgress((int) (embossParam.degree));

        // Light strength and curve scale by envLightSeekBar's max, so their values round-trip
        // exactly when those bars share that bar's max.
        binding.lightStrengthText.setText(String.valueOf((int) ((embossParam.blur - 1.0f) / blurScale * binding.envLightSeekBar.getMax())));
        binding.lightStrengthSeekBar.setProgress((int) ((embossParam.blur - 1.0f) / blurScale * binding.envLightSeekBar.getMax()));

        binding.curveText.setText(String.valueOf((int) (embossParam.direction[2] / directionScale * binding.envLightSeekBar.getMax())));
        binding.curveSeekBar.setProgress((int) (embossParam.direction[2] / directionScale * binding.envLightSeekBar.getMax()));

        // The switch reflects whether the current style already has emboss. It is set before the
        // listener is attached, so this restore does not fire onEmbossToggled.
        binding.nameSwitch.setChecked(param != null);
        binding.nameSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onEmbossToggled(buttonView, isChecked);
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement RichTextCallback, or attaching throws
        // ClassCastException.
        callback = (RichTextCallback) context;
    }

    /**
     * Switching on sends the current working param. Switching off sends a style whose emboss param
     * is null, with the same code 17.
     */
    private void onEmbossToggled(CompoundButton v, boolean checked) {
        if (callback != null) {
            ShotImageTextStyle applyStyle = new ShotImageTextStyle();
            applyStyle.setEmbossParam(checked ? embossParam.clone() : null);
            callback.applyStyle(applyStyle, 17);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.rich_text_fragment_txt_set_emoss, container, false);
        return binding.getRoot();
    }

    public static EmbossFragment newInstance() {
        return new EmbossFragment();
    }
}
