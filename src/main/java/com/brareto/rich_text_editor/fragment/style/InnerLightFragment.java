/*
 * Inner-light panel for rich text. It extends Fragment directly and runs its own setup from
 * onViewCreated. Three seek bars set blur and an x/y light offset in a working InnerLight, and a
 * swatch list or a larger color picker sets its color. Every change goes through applyLight, which
 * sends a clone with code 18 only while the name switch is on. The switch itself sends the clone
 * or null. initData seeds the working copy from the host's current style and reverses the seek bar
 * scalings.
 */
package com.brareto.rich_text_editor.fragment.style;

import android.content.Context;
import android.graphics.Color;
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.anima.model.InnerLight;
import com.android.anima.model.ShotImageTextStyle;
import com.brareto.rich_text_editor.R;
import com.brareto.rich_text_editor.adapter.TextColorAdapter;
import com.brareto.rich_text_editor.binding.ShadowPanelBinding;
import com.brareto.rich_text_editor.callback.RichTextCallback;
import com.brareto.rich_text_editor.utils.TextColorUtil;
import com.brareto.rich_text_editor.utils.TextColorUtil.TextColor;

import java.util.List;

public class InnerLightFragment extends Fragment {

    private ShadowPanelBinding binding;

    private RichTextCallback callback;

    /**
     * Working copy edited by the seek bars and color pickers. It is null until initData runs with
     * a callback.
     */
    private InnerLight innerLight;

    /**
     * 光影程度
     */
    private final float blurMax = 20f;

    private TextColorAdapter colorAdapter;

    private void bindSeekBar(TextView text, SeekBar seekBar) {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic setProgress in initData reports fromUser as false, so restoring
                // does not apply the style.
                if (!fromUser) {
                    return;
                }
                text.setText(String.valueOf(progress));

                if (null == innerLight) {
                    return;
                }

                if (seekBar == binding.blurSeekBar) { //光影程度

                    // Blur ranges from 0 to 20. For example, with max 100 and progress 25,
                    // blurRadius is 5.
                    innerLight.blurRadius = (progress * 1f / seekBar.getMax() * blurMax);
                } else if (seekBar == binding.yOffsetSeekBar) { //光源y方向
                    // Progress maps linearly onto −1..1, so the bar's midpoint means no offset.
                    // For example, with max 100 and progress 75, the offset is 0.5. The x bar
                    // below uses the same mapping.
                    innerLight.yOffset = (2f * progress / seekBar.getMax() - 1f);
                } else if (seekBar == binding.xOffsetSeekBar) {//光源x方向
                    innerLight.xOffset = (2f * progress / seekBar.getMax() - 1f);
                }

                applyLight();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void initData() {
        // Without a callback, innerLight stays null and no listeners or color list are set up.
        if (null == callback) {
            return;
        }
        innerLight = new InnerLight();
        InnerLight param = callback.getCurrentStyle().getInnerLight();

        bindSeekBar(binding.blurText, binding.blurSeekBar);
        bindSeekBar(binding.xOffsetText, binding.xOffsetSeekBar);
        bindSeekBar(binding.yOffsetText, binding.yOffsetSeekBar);

        // Works on a clone of the style's inner light rather than on the style's own object.
        if (param != null) {
            innerLight = param.clone();
        }

        // Inverse of the offset mapping: (offset + 1) / 2 × max. For example, offset 0 with max
        // 100 gives progress 50.
        int yOffsetValue = (int) ((innerLight.yOffset + 1f) / 2f * binding.yOffsetSeekBar.getMax());
        binding.yOffsetText.setText(yOffsetValue + "");
        binding.yOffsetSeekBar.setProgress(yOffsetValue);

        int xOffsetValue = (int) ((innerLight.xOffset + 1f) / 2f * binding.xOffsetSeekBar.getMax());
        binding.xOffsetText.setText(xOffsetValue + "");
        binding.xOffsetSeekBar.setProgress(xOffsetValue);

        // Inverse of the blur mapping. For example, blurRadius 10 with max 100 gives 50.
        int blurValue = (int) (innerLight.blurRadius / blurMax * binding.blurSeekBar.getMax());
        binding.blurText.setText(blurValue + "");
        binding.blurSeekBar.setProgress(blurValue);

        // Set before the listener is attached, so restoring the switch state does not trigger
        // onLightToggled.
        binding.nameSwitch.setChecked(param != null);
        binding.nameSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onLightToggled(buttonView, isChecked);
        });

        colorAdapter = new TextColorAdapter(getContext());
        List<TextColor> data = TextColorUtil.getColorsWithTransparentOption(false);
        colorAdapter.setColors(data);
        colorAdapter.setListener((v, position) -> {
            onColorSelected(v, position);
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.colorRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter is created only after innerLight exists, so onColorSelected always has a
        // target.
        binding.colorRecyclerView.setAdapter(colorAdapter);
    }

    private void bindClickListeners() {
        binding.moreColorView.setOnClickListener(v -> {
            onPickColorClick(v);
        });
    }

    private void onLightToggled(CompoundButton v, boolean checked) {
        if (callback != null) {
            ShotImageTextStyle applyStyle = new ShotImageTextStyle();
            applyStyle.setInnerLight(checked ? innerLight.clone() : null);
            // Switching off sends a null inner light with code 18. Switching on sends the current
            // working copy.
            callback.applyStyle(applyStyle, 18);
        }
    }


    private void onColorSelected(View v, int position) {
        // Moves the highlight to the tapped swatch, then redraws the whole list.
        colorAdapter.setSelectedPosition(position);
        colorAdapter.notifyDataSetChanged();


        // Color.parseColor throws IllegalArgumentException for strings it cannot parse.
        innerLight.color = Color.parseColor(colorAdapter.getColor(position).color);
        applyLight();
    }

    private void onColorPicked(TextColor color) {
        innerLight.color = Color.parseColor(color.color);
        applyLight();
    }

    private void onPickColorClick(View v) {
        // The picker's callback is reassigned on every open, so picks always go to onColorPicked.
        binding.colorMoreView.setCallBack(this::onColorPicked);
        binding.colorMoreView.show();
    }

    public static InnerLightFragment newInstance() {
        return new InnerLightFragment();
    }

    private void applyLight() {
        // Changes made while the switch is off stay in innerLight and are applied once the switch
        // is turned on.
        if (callback != null && binding.nameSwitch.isChecked()) {
            ShotImageTextStyle applyStyle = new ShotImageTextStyle();
            applyStyle.setInnerLight(innerLight.clone());
            callback.applyStyle(applyStyle, 18);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement RichTextCallback, or this cast throws.
        callback = (RichTextCallback) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.rich_text_fragment_txt_set_inner_light, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup runs after the binding exists, and data comes before the click listener.
        initData();
        bindClickListeners();
    }
}
