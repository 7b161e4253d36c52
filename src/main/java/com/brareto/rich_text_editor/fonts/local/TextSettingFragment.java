/*
 * Builds a text styling panel in which each editing control sends the host's RichTextCallback a
 * new ShotImageTextStyle through applyStyle, carrying only the changed property plus a numeric
 * code. Three radio buttons choose whether a color pick goes to text color, border color or text
 * background. Picks come either from a horizontal swatch row backed by textColors or bgColors, or
 * from a 12-column drawable grid backed by drawableColors in a panel that slides in. The *Index
 * fields track the row position and the *Pos fields the grid position for each target, with -1
 * meaning none. refreshState rebuilds the labels, bars, toggles and color markers from the host's
 * current style. onViewCreated runs initData, which builds the lists and adapters and ends with
 * refreshState, then initListener.
 */
package com.brareto.rich_text_editor.fonts.local;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.anima.model.ShotImageTextStyle;
import com.syrira.common.utils.util.DimenUtils;
import com.syrira.common.utils.util.ToastUtils;
import com.brareto.rich_text_editor.R;
import com.brareto.rich_text_editor.adapter.ColorGridAdapter;
import com.brareto.rich_text_editor.adapter.TextColorAdapter;
import com.brareto.rich_text_editor.binding.TextStyleBindingBase;
import com.brareto.rich_text_editor.fragment.base.BaseFragment2;
import com.brareto.rich_text_editor.callback.RichTextCallback;
import com.brareto.rich_text_editor.utils.TextColorUtil;
import com.brareto.rich_text_editor.widget.MyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class TextSettingFragment extends BaseFragment2 {

    /**
     * Set in onAttach from the host context. Every change is sent here, and refreshState reads
     * getCurrentStyle and getRichText from it.
     */
    private RichTextCallback editorHost;

    private TextStyleBindingBase binding;

    /**
     * Row list for both text color and border color, built with the transparent option off. Text
     * and border Index fields index into it.
     */
    private List<TextColorUtil.TextColor> textColors;

    /**
     * Row list for the text background, built with the transparent option on. bgColorIndex indexes
     * into it.
     */
    private List<TextColorUtil.TextColor> bgColors;

    /**
     * Grid list. Every *Pos field indexes into it, and each entry supplies both a color string and
     * a drawable for the preview card.
     */
    private ArrayList<TextColorUtil.TextColor> drawableColors;

    private TextColorAdapter colorAdapter;

    private ColorGridAdapter imageAdapter;

    /**
     * Scratch copy of the size. Both size buttons reread it from fourthTextView, so the label is
     * the real record.
     */
    private int fontSize;

    /**
     * Border color read by refreshState. An empty value or "#00000000" forces borderWidth to 0,
     * and it is the value matched against textColors for borderColorIndex.
     */
    private String borderColor = "#00000000";

    /**
     * Last border width, set from the style or by the user on firstSeekBar. It is shown again on
     * firstTextView and firstSeekBar after each border color pick.
     */
    private float borderWidth = 0;

    /**
     * Flips the selected state of fifthImageView and sends only the italic flag. The view's
     * selected state is the only record of the current value.
     */
    private void toggleItalic(View view) {
        ShotImageTextStyle style = new ShotImageTextStyle();
        if (binding.fifthImageView.isSelected()) {
            binding.fifthImageView.setSelected(false);
            style.setTxtStyleItalics(false);
        } else {
            binding.fifthImageView.setSelected(true);
            style.setTxtStyleItalics(true);
        }
        editorHost.applyStyle(style, 12);
    }

    /**
     * Same pattern as toggleItalic. seventhImageView's selected state is the only record, and only
     * the underline flag is sent, with code 13.
     */
    private void toggleUnderline(View view) {
        ShotImageTextStyle style = new ShotImageTextStyle();
        if (binding.seventhImageView.isSelected()) {
            binding.seventhImageView.setSelected(false);
            style.setTxtStyleUnderline(false);
        } else {
            binding.seventhImageView.setSelected(true);
            style.setTxtStyleUnderline(true);
        }
        editorHost.applyStyle(style, 13);
    }

    /**
     * Same pattern for strikethrough on fourthImageView, sending only the delete-line flag with
     * code 14.
     */
    private void toggleStrikethrough(View view) {
        ShotImageTextStyle style = new ShotImageTextStyle();
        if (binding.fourthImageView.isSelected()) {
            binding.fourthImageView.setSelected(false);
            style.setTxtStyleDeleteLine(false);
        } else {
            binding.fourthImageView.setSelected(true);
            style.setTxtStyleDeleteLine(true);
        }
        editorHost.applyStyle(style, 14);
    }

    /**
     * Row positions for each target, with -1 when the current color came from the grid or is not
     * in the row. The radio listener uses -1 to show the ring and preview card instead of a row
     * highlight.
     */
    private int borderColorIndex = -1;
    private int textColorIndex = -1;

    /**
     * Grid positions for each target in drawableColors, with -1 when nothing has matched yet.
     */
    private int borderColorPos = -1;
    private int textColorPos = -1;

    private int bgColorIndex = -1;

    private int bgColorPos = -1;

    /**
     * Opens the grid panel. It first rematches the grid positions against the host's current
     * style, so the grid marks the color now in use for the selected target.
     */
    private void showColorPanel(View view) {

        // A Pos field is written only on a match. With no match it keeps its earlier value, and
        // with duplicate colors the last matching entry wins.
        for (int i = 0; i < drawableColors.size(); i++) {
            if (drawableColors.get(i).color.equals(editorHost.getCurrentStyle().getColor())) {
                textColorPos = i;
            }

            if (drawableColors.get(i).color.equals(editorHost.getCurrentStyle().getBorderColor())) {
                borderColorPos = i;
            }

            if (drawableColors.get(i).color.equals(editorHost.getCurrentStyle().getTxtBgColor())) {
                bgColorPos = i;
            }
        }

        // The first radio that is both checked and visible decides which target's grid position is
        // marked. A radio hidden in initData never counts, even if it is checked.
        if (binding.alignRightRadio.isChecked() && binding.alignRightRadio.getVisibility() == View.VISIBLE) {
            imageAdapter.setSelectedPosition(textColorPos);
        } else if (binding.alignCenterRadio.isChecked() && binding.alignCenterRadio.getVisibility() == View.VISIBLE) {
            imageAdapter.setSelectedPosition(borderColorPos);
        } else if (binding.alignLeftRadio.isChecked() && binding.alignLeftRadio.getVisibility() == View.VISIBLE) {
            imageAdapter.setSelectedPosition(bgColorPos);
        }

        imageAdapter.notifyDataSetChanged();

        binding.fifthLayout.setVisibility(View.VISIBLE);
        // Moves x from one full parent width to 0, so the panel slides in from the right over 500
        // ms.
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
        ta.setDuration(500);
        ta.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.accelerate_decelerate_interpolator));
        binding.fifthLayout.startAnimation(ta);
    }

    private void hideColorPanel(View view) {
        // Reverse of the open slide: x goes from 0 to one parent width.
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
        ta.setDuration(500);
        ta.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.accelerate_decelerate_interpolator));
        binding.fifthLayout.startAnimation(ta);
        // Visibility is set to GONE right after the animation starts, not when it ends.
        binding.fifthLayout.setVisibility(View.GONE);
    }

    /**
     * Reads the current size back from fourthTextView, so that text must always hold a plain integer or
     * parseInt throws. The size range is 10 to 200. Going past 200 shows a short toast and leaves
     * the label, the seek bar and the style unchanged.
     */
    private void increaseFontSize(View view) {
        fontSize = Integer.parseInt(binding.fourthTextView.getText().toString());
        fontSize++;
        if (fontSize > 200) {
            ToastUtils.showShort("\u5b57\u4f53\u5927\u5c0f\u5df2\u7ecf\u6700\u5927\u5566");
            return;
        }

        binding.fourthTextView.setText(String.valueOf(fontSize));
        /**
         * y = 10 + (x / 100) * （200 - 10）
         * y = (x - 10) / (200 - 10)  * 100
         */
        float ratio = ((fontSize - 10) / (float) (200 - 10)) * 100;
        // Worked example: size 105 gives (95/190)*100 = 50. The cast truncates, so size 12 gives
        // 1.05 and progress 1, which the thirdSeekBar listener maps back to 11. The label holds
        // the exact size. This setProgress does not send again, because that listener acts only
        // when fromUser is true.
        binding.thirdSeekBar.setProgress((int) ratio);


        ShotImageTextStyle style = new ShotImageTextStyle();
        style.setSize(fontSize);
        editorHost.applyStyle(style, 2);
    }

    /**
     * Mirror of increaseFontSize with a floor of 10. From 10 the value becomes 9, the toast shows
     * and nothing else changes. The field keeps 9, but the next press rereads the label.
     */
    private void decreaseFontSize(View view) {
        fontSize = Integer.parseInt(binding.fourthTextView.getText().toString());
        fontSize--;
        if (fontSize < 10) {
            ToastUtils.showShort("\u5b57\u4f53\u5927\u5c0f\u4e0d\u80fd\u518d\u5c0f\u5566");
            return;
        }
        binding.fourthTextView.setText(String.valueOf(fontSize));
        // At the floor, size 10 gives (0/190)*100 = 0, the left end of the bar.
        float ratio = ((fontSize - 10) / (float) (200 - 10)) * 100;
        binding.thirdSeekBar.setProgress((int) ratio);

        ShotImageTextStyle style = new ShotImageTextStyle();
        style.setSize(fontSize);
        editorHost.applyStyle(style, 2);
    }

    /**
     * Takes no arguments. All state comes from the host attached in onAttach.
     */
    public static TextSettingFragment newInstance() {
        return new TextSettingFragment();
    }

    /**
     * A pick from the swatch row. Border color uses the same textColors list as text color, and
     * background uses bgColors. The current border width is shown again on the border label and
     * bar. Afterwards the grid marker is cleared: the ring on secondCircleView is removed and the
     * preview card is hidden.
     */
    private void onColorItemSelected(View v, int pos) {

        ShotImageTextStyle style = new ShotImageTextStyle();
        // If no radio is both checked and visible, no style is sent, but the row highlight still
        // moves and the grid marker is still cleared below.
        if (binding.alignRightRadio.isChecked() && binding.alignRightRadio.getVisibility() == View.VISIBLE) {
            textColorIndex = pos;
            // pos indexes the list the adapter is showing. The radio listener keeps that list as
            // textColors for text and border and bgColors for background, so the list used here
            // must match the one set there.
            style.setColor(textColors.get(pos).color);
            editorHost.applyStyle(style, 3);
        } else if (binding.alignCenterRadio.isChecked() && binding.alignCenterRadio.getVisibility() == View.VISIBLE) {
            borderColorIndex = pos;
            style.setBorderColor(textColors.get(pos).color);
            editorHost.applyStyle(style, 4);

            // borderWidth is not changed by a color pick. Writing it back only resyncs the border
            // label and bar with the stored width.
            binding.firstTextView.setText(String.valueOf((int) borderWidth));
            binding.firstSeekBar.setProgress((int) borderWidth);
        } else if (binding.alignLeftRadio.isChecked() && binding.alignLeftRadio.getVisibility() == View.VISIBLE) {
            bgColorIndex = pos;
            style.setTxtBgColor(bgColors.get(pos).color);
            editorHost.applyStyle(style, 8);
        }
        // Moves the row highlight to the picked swatch. The Pos fields are left as they were.
        colorAdapter.setSelectedPosition(pos);
        colorAdapter.notifyDataSetChanged();
        binding.secondCircleView.setBorderWidth(0);
        binding.secondCircleView.setBorderColor(getContext().getResources().getColor(R.color.transparent));
        binding.styleCardView.setVisibility(View.GONE);
    }

    /**
     * A pick from the grid. It clears the matching swatch Index and the row highlight, then puts a
     * 4 px ring on secondCircleView and shows the picked drawable in the preview card.
     */
    private void onDrawableColorSelected(View v, int pos) {

        ShotImageTextStyle style = new ShotImageTextStyle();
        if (binding.alignRightRadio.isChecked() && binding.alignRightRadio.getVisibility() == View.VISIBLE) {
            // Setting the row Index to -1 and storing the grid Pos is what later lets the radio
            // listener show the ring and the preview card for this grid color.
            textColorIndex = -1;
            textColorPos = pos;
            style.setColor(drawableColors.get(pos).color);
            editorHost.applyStyle(style, 3);
        } else if (binding.alignCenterRadio.isChecked() && binding.alignCenterRadio.getVisibility() == View.VISIBLE) {
            borderColorIndex = -1;
            borderColorPos = pos;
            style.setBorderColor(drawableColors.get(pos).color);
            editorHost.applyStyle(style, 4);

            binding.firstTextView.setText(String.valueOf((int) borderWidth));
            binding.firstSeekBar.setProgress((int) borderWidth);
        } else if (binding.alignLeftRadio.isChecked() && binding.alignLeftRadio.getVisibility() == View.VISIBLE) {
            bgColorIndex = -1;
            bgColorPos = pos;
            style.setTxtBgColor(drawableColors.get(pos).color);
            editorHost.applyStyle(style, 8);
        }
        // -1 removes every row highlight, since the active color now comes from the grid.
        colorAdapter.setSelectedPosition(-1);
        colorAdapter.notifyDataSetChanged();
        binding.secondCircleView.setBorderWidth(4);
        binding.secondCircleView.setBorderColor(getContext().getResources().getColor(R.color.color_438AF6));
        binding.styleCardView.setVisibility(View.VISIBLE);
        // The preview card shows the drawable of the picked grid entry, not a color built from its
        // string.
        binding.styleCircleView.setImageResource(drawableColors.get(pos).drawable);
    }

    private void toggleBold(View view) {
        ShotImageTextStyle style = new ShotImageTextStyle();
        if (binding.secondImageView.isSelected()) {
            binding.secondImageView.setSelected(false);
            style.setTxtStyleBold(false);
        } else {
            binding.secondImageView.setSelected(true);
            style.setTxtStyleBold(true);
        }
        editorHost.applyStyle(style, 10);
    }

    /**
     * Pulls the host's current style into the labels, bars, toggles and both color pickers. It
     * returns early when the host or the size label is missing.
     */
    public void refreshState() {

        if (binding.fourthTextView == null || editorHost == null) {
            return;
        }

        // The size is cast to int, so a fractional size shows truncated. For example, 14.8 shows
        // as 14.
        binding.fourthTextView.setText(String.valueOf((int) editorHost.getCurrentStyle().getSize()));

        // The same percent value is used for the label and, below, for fourthSeekBar, so both show the
        // same number.
        int rowSpace = ShotImageTextStyle.rowSpaceValueToPercent(editorHost.getCurrentStyle().getLineSpaceAdd());
        binding.thirdTextView.setText(rowSpace + "");

        binding.secondTextView.setText(String.valueOf((int) editorHost.getCurrentStyle().getLetterSpace()));


        // Same mapping as the size buttons. Since thirdSeekBar reacts only to user moves, this
        // does not send the size back.
        float ratio = ((editorHost.getCurrentStyle().getSize() - 10) / (float) (200 - 10)) * 100;
        binding.thirdSeekBar.setProgress((int) ratio);

        if (editorHost.getRichText().isSupportTxtBorder()) {

            //获取目前的边框等信息
            borderColor = editorHost.getCurrentStyle().getBorderColor();
            borderWidth = editorHost.getCurrentStyle().getBorderWidth();

            // An empty or fully transparent border color counts as no border, so the width shown
            // is 0 whatever width the style holds.
            if (TextUtils.isEmpty(borderColor) || "#00000000".equals(borderColor)) {
                borderWidth = 0;
            }

            // firstSeekBar's listener ignores non-user changes, so setting progress here sends
            // nothing.
            binding.firstTextView.setText(String.valueOf((int) borderWidth));
            binding.firstSeekBar.setProgress((int) borderWidth);

        }

        // 设置行间距和字间距为当前的设置的行间距和字间距等文字相关信息
        if (editorHost.getRichText().isSupportTxtLineSpace()) {
            binding.thirdLayout.setVisibility(View.VISIBLE);
            int rowSpaceProgress = ShotImageTextStyle.rowSpaceValueToPercent(editorHost.getCurrentStyle().getLineSpaceAdd());
            // fourthSeekBar and secondSeekBar have no fromUser check. If this setProgress changes the value,
            // their listeners also send the value to applyStyle.
            binding.fourthSeekBar.setProgress(rowSpaceProgress);
        }
        if (editorHost.getRichText().isSupportTxtLetterSpace()) {
            binding.secondLayout.setVisibility(View.VISIBLE);
            int letterSpaceProgress = ShotImageTextStyle.letterSpaceValueToPercent(editorHost.getCurrentStyle().getLetterSpace());
            binding.secondSeekBar.setProgress(letterSpaceProgress);
        }

        // Index fields are overwritten only on a match and are not reset first, so a color with no
        // match keeps the earlier index. For duplicates, the last match wins.
        for (int i = 0; i < textColors.size(); i++) {
            if (textColors.get(i).color.equals(editorHost.getCurrentStyle().getColor())) {
                textColorIndex = i;
            }

            if (textColors.get(i).color.equals(borderColor)) {
                borderColorIndex = i;
            }
        }

        for (int i = 0; i < bgColors.size(); i++) {
            // An empty background color selects row entry 0 on every pass. With an empty bgColors
            // the loop body never runs and bgColorIndex is unchanged.
            if (TextUtils.isEmpty(editorHost.getCurrentStyle().getTxtBgColor())) {
                bgColorIndex = 0;
            } else {
                if (bgColors.get(i).color.equals(editorHost.getCurrentStyle().getTxtBgColor())) {
                    bgColorIndex = i;
                }
            }
        }
        // The ring on secondCircleView follows only textColorIndex here, whichever radio is
        // checked. A ring means the text color is not a row swatch.
        if (textColorIndex == -1) {
            binding.secondCircleView.setBorderWidth(4);
            binding.secondCircleView.setBorderColor(getContext().getResources().getColor(R.color.color_438AF6));
        } else {
            binding.secondCircleView.setBorderWidth(0);
            binding.secondCircleView.setBorderColor(getContext().getResources().getColor(R.color.transparent));
        }

        // Grid matching uses the style's own border color, while the row loop above used the
        // borderColor field.
        for (int i = 0; i < drawableColors.size(); i++) {
            if (drawableColors.get(i).color.equals(editorHost.getCurrentStyle().getColor())) {
                textColorPos = i;
                if (textColorIndex == -1) {
                    // The preview card is shown only for a text color found in the grid but not in
                    // the row.
                    binding.styleCardView.setVisibility(View.VISIBLE);
                    binding.styleCircleView.setImageResource(drawableColors.get(i).drawable);
                }
            }

            if (drawableColors.get(i).color.equals(editorHost.getCurrentStyle().getBorderColor())) {
                borderColorPos = i;
            }

            if (drawableColors.get(i).color.equals(editorHost.getCurrentStyle().getTxtBgColor())) {
                bgColorPos = i;
            }
        }

        if (null != colorAdapter) {
            colorAdapter.notifyDataSetChanged();
        }
        if (null != imageAdapter) {
            // Same routing rule as showColorPanel: the checked and visible radio picks which grid
            // position is marked.
            if (binding.alignRightRadio.isChecked() && binding.alignRightRadio.getVisibility() == View.VISIBLE) {
                imageAdapter.setSelectedPosition(textColorPos);
            } else if (binding.alignCenterRadio.isChecked() && binding.alignCenterRadio.getVisibility() == View.VISIBLE) {
                imageAdapter.setSelectedPosition(borderColorPos);
            } else if (binding.alignLeftRadio.isChecked() && binding.alignLeftRadio.getVisibility() == View.VISIBLE) {
                imageAdapter.setSelectedPosition(bgColorPos);
            }

            imageAdapter.notifyDataSetChanged();
        }

        // Toggle buttons take their selected state straight from the style, and each toggle method
        // later flips from that state.
        binding.secondImageView.setSelected(editorHost.getCurrentStyle().isTxtStyleBold());
        binding.fifthImageView.setSelected(editorHost.getCurrentStyle().isTxtStyleItalics());
        binding.seventhImageView.setSelected(editorHost.getCurrentStyle().isTxtStyleUnderline());
        binding.fourthImageView.setSelected(editorHost.getCurrentStyle().isTxtStyleDeleteLine());


    }

    /**
     * Has effect only when the rich text does not support per-character size editing. showResize
     * true hides the size row fourthLayout.
     */
    public void updateFontSizeVisibility(boolean showResize){
        // The thirdSeekBar check guards the layout change, and the rich text's per-character size
        // support is tested first.
        if(!editorHost.getRichText().isSupportOneWordEditTxtSize()&&binding.thirdSeekBar!=null){
            if(showResize){
                binding.fourthLayout.setVisibility(View.GONE);
            }else{
                binding.fourthLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initListener() {
        // secondImageView is bold, fifthImageView italic, seventhImageView underline and
        // fourthImageView strikethrough. Each flips its own selected state.
        binding.secondImageView.setOnClickListener(view -> {
            toggleBold(view);
        });
        binding.fifthImageView.setOnClickListener(view -> {
            toggleItalic(view);
        });
        binding.seventhImageView.setOnClickListener(view -> {
            toggleUnderline(view);
        });
        binding.fourthImageView.setOnClickListener(view -> {
            toggleStrikethrough(view);
        });
        // secondCircleView opens the grid panel and thirdImageView closes it.
        binding.secondCircleView.setOnClickListener(view -> {
            showColorPanel(view);
        });
        binding.thirdImageView.setOnClickListener(view -> {
            hideColorPanel(view);
        });

        // firstImageView increases the size by 1 and sixthImageView decreases it by 1, each
        // bounded to 10..200.
        binding.firstImageView.setOnClickListener(view -> {
            increaseFontSize(view);
        });
        binding.sixthImageView.setOnClickListener(view -> {
            decreaseFontSize(view);
        });
    }

    @Override
    protected void initData() {

        // With no rich text to edit, the host activity is finished and none of the setup below
        // runs.
        if (editorHost.getRichText() == null) {
            getActivity().finish();
            return;
        }

        if (editorHost.getRichText().isSupportSetAll()) {
            // With set-all support, the bottom padding of sixthLayout and the grid's bottom margin
            // each grow by 60 dp.
            binding.sixthLayout.setPadding(0, 0, 0, DimenUtils.dp2px(60));
            ((ViewGroup.MarginLayoutParams) binding.fontRecyclerView.getLayoutParams()).bottomMargin = DimenUtils.dp2px(60);
        }

        // Every routing check also requires VISIBLE, so a radio hidden here never receives color
        // picks even if it is checked.
        if (!editorHost.getRichText().isSupportTxtBorder()) {
            binding.alignCenterRadio.setVisibility(View.GONE);
            binding.firstLayout.setVisibility(View.GONE);
        }

        if (!editorHost.getRichText().isSupportTxtBg()) {
            binding.alignLeftRadio.setVisibility(View.GONE);
        }

        if (!editorHost.getRichText().isSupportTxtSize()) {
            binding.fourthLayout.setVisibility(View.GONE);
        }

        textColors = TextColorUtil.getColorsWithTransparentOption(false);
        bgColors = TextColorUtil.getColorsWithTransparentOption(true);
        drawableColors = TextColorUtil.getDefaultColors();


        // The text color radio is checked before the group listener is attached further down, so
        // this does not call into colorAdapter, which is still null here.
        binding.alignRightRadio.setChecked(true);
        if (editorHost.getRichText().isSupportTxtBorder()) {
            binding.alignCenterRadio.setVisibility(View.VISIBLE);
        }
        binding.alignRightRadio.setTextColor(getResources().getColor(R.color.color_438AF6));

        if (editorHost.getRichText().isSupportTxtLineSpace()) {
            // This listener has no fromUser check, so a setProgress from refreshState also sends
            // the line spacing with code 6.
            binding.fourthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                //有progress改变时调用
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The bar's percent is turned into the style's line spacing value, while the
                    // label shows the raw percent.
                    float rowSpace = ShotImageTextStyle.rowSpacePercentToValue(progress);

                    ShotImageTextStyle style = new ShotImageTextStyle();
                    style.setLineSpaceAdd(rowSpace);
                    editorHost.applyStyle(style, 6);
                    binding.thirdTextView.setText(progress + "");

                }

                //开始滑动时调用
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                //滑动停止时调用
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
        if (editorHost.getRichText().isSupportTxtLetterSpace()) {
            // Letter spacing works like line spacing: any progress change, from the user or from
            // code, sends code 15 and updates secondTextView with the percent.
            binding.secondSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                //有progress改变时调用
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    float space = ShotImageTextStyle.letterSpacePercentToValue(progress);

                    ShotImageTextStyle style = new ShotImageTextStyle();
                    style.setLetterSpace(space);
                    editorHost.applyStyle(style, 15);
                    binding.secondTextView.setText(progress + "");
                }

                //开始滑动时调用
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                //滑动停止时调用
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }


        // Switching the target swaps the row's list and selection and recolors the three radio
        // labels, with the chosen one in color_438AF6. It then shows either the row highlight or
        // the ring plus grid preview for that target.
        binding.alignRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Border uses textColors, the same list as text color, with borderColorIndex as
                // its selection.
                if (checkedId == binding.alignCenterRadio.getId()) {
                    colorAdapter.setColors(textColors);

                    binding.alignCenterRadio.setTextColor(getResources().getColor(R.color.color_438AF6));
                    binding.alignRightRadio.setTextColor(getResources().getColor(R.color.color_999999));
                    binding.alignLeftRadio.setTextColor(getResources().getColor(R.color.color_999999));
                    colorAdapter.setSelectedPosition(borderColorIndex);
                    // -1 means the border color came from the grid or is not in the row. The ring
                    // is shown, plus the preview card when a grid position is known.
                    if (borderColorIndex == -1) {
                        binding.secondCircleView.setBorderWidth(4);
                        binding.secondCircleView.setBorderColor(getContext().getResources().getColor(R.color.color_438AF6));
                        if (borderColorPos != -1) {
                            binding.styleCardView.setVisibility(View.VISIBLE);
                            binding.styleCircleView.setImageResource(drawableColors.get(borderColorPos).drawable);
                        } else {
                            binding.styleCardView.setVisibility(View.GONE);
                        }
                    } else {
                        binding.secondCircleView.setBorderWidth(0);
                        binding.secondCircleView.setBorderColor(getContext().getResources().getColor(R.color.transparent));
                        binding.styleCardView.setVisibility(View.GONE);
                    }
                } else if (checkedId == binding.alignRightRadio.getId()) {
                    colorAdapter.setColors(textColors);

                    binding.alignCenterRadio.setTextColor(getResources().getColor(R.color.color_999999));
                    binding.alignRightRadio.setTextColor(getResources().getColor(R.color.color_438AF6));
                    binding.alignLeftRadio.setTextColor(getResources().getColor(R.color.color_999999));
                    colorAdapter.setSelectedPosition(textColorIndex);

                    if (textColorIndex == -1) {
                        binding.secondCircleView.setBorderWidth(4);
                        binding.secondCircleView.setBorderColor(getContext().getResources().getColor(R.color.color_438AF6));
                        if (textColorPos != -1) {
                            binding.styleCardView.setVisibility(View.VISIBLE);
                            binding.styleCircleView.setImageResource(drawableColors.get(textColorPos).drawable);
                        } else {
                            binding.styleCardView.setVisibility(View.GONE);
                        }
                    } else {
                        binding.secondCircleView.setBorderWidth(0);
                        binding.secondCircleView.setBorderColor(getContext().getResources().getColor(R.color.transparent));
                        binding.styleCardView.setVisibility(View.GONE);
                    }
                } else if (checkedId == binding.alignLeftRadio.getId()) {
                    // Background is the only target that uses bgColors.
                    colorAdapter.setColors(bgColors);
                    binding.alignCenterRadio.setTextColor(getResources().getColor(R.color.color_999999));
                    binding.alignRightRadio.setTextColor(getResources().getColor(R.color.color_999999));
                    binding.alignLeftRadio.setTextColor(getResources().getColor(R.color.color_438AF6));
                    colorAdapter.setSelectedPosition(bgColorIndex);

                    if (bgColorIndex == -1) {
                        binding.secondCircleView.setBorderWidth(4);
                        binding.secondCircleView.setBorderColor(getContext().getResources().getColor(R.color.color_438AF6));
                        if (bgColorPos != -1) {
                            binding.styleCardView.setVisibility(View.VISIBLE);
                            binding.styleCircleView.setImageResource(drawableColors.get(bgColorPos).drawable);
                        } else {
                            binding.styleCardView.setVisibility(View.GONE);
                        }
                    } else {
                        binding.secondCircleView.setBorderWidth(0);
                        binding.secondCircleView.setBorderColor(getContext().getResources().getColor(R.color.transparent));
                        binding.styleCardView.setVisibility(View.GONE);
                    }
                }
                // Redraws the row after its list and selection are replaced.
                colorAdapter.notifyDataSetChanged();
            }
        });

        // Only user drags send a size. Programmatic setProgress calls from the size buttons and
        // refreshState are ignored here.
        binding.thirdSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            //有progress改变时调用
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {

                    /**
                     * y = 10 + (x / 100) * （200 - 10）
                     */
                    int fontSize = (int) (10 + (progress / (float) 100) * (200 - 10));
                    // Worked example: progress 50 gives 10 + 0.5*190 = 105, and progress 0 gives
                    // 10. The local fontSize shadows the field, which stays unchanged.
                    binding.fourthTextView.setText(fontSize + "");
                    ShotImageTextStyle style = new ShotImageTextStyle();
                    style.setSize(fontSize);
                    editorHost.applyStyle(style, 2);
                }
            }

            //开始滑动时调用
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            //滑动停止时调用
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        if (editorHost.getRichText().isSupportTxtBorder()) {

            // borderColor still holds whatever was last stored. On a first run that is
            // "#00000000", so the width starts at 0 until refreshState at the end loads the
            // style's values.
            if (TextUtils.isEmpty(borderColor) || "#00000000".equals(borderColor)) {
                borderWidth = 0;
            }


            binding.firstTextView.setText(String.valueOf((int) borderWidth));
            binding.firstSeekBar.setProgress((int) borderWidth);

            binding.firstSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                //有progress改变时调用
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {

                        // The progress is used directly as the width and kept in borderWidth, so
                        // later border color picks show the same width again.
                        borderWidth = progress;
                        binding.firstTextView.setText((int) borderWidth + "");

                        ShotImageTextStyle style = new ShotImageTextStyle();
                        style.setBorderWidth(borderWidth);
                        editorHost.applyStyle(style, 5);

                    }
                }

                //开始滑动时调用
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                //滑动停止时调用
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

        }

        // The row adapter starts on textColors to match the text color radio checked above. Taps
        // go to onColorItemSelected.
        colorAdapter = new TextColorAdapter(getContext());
        colorAdapter.setColors(textColors);
        colorAdapter.setListener((v, pos) -> onColorItemSelected(v, pos));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.styleRecyclerView.setLayoutManager(layoutManager);
        binding.styleRecyclerView.setAdapter(colorAdapter);

        // The grid adapter always shows drawableColors, in 12 columns with scrolling turned off.
        // Taps go to onDrawableColorSelected.
        imageAdapter = new ColorGridAdapter(getContext());
        imageAdapter.setColors(drawableColors);
        imageAdapter.setListener((v, pos) -> onDrawableColorSelected(v, pos));
        MyGridLayoutManager manager = new MyGridLayoutManager(getActivity(), 12);
        manager.setScrollEnabled(false);
        binding.fontRecyclerView.setLayoutManager(manager);
        binding.fontRecyclerView.setAdapter(imageAdapter);

        // Runs last because it reads all three color lists and both adapters, which exist only
        // from this point.
        refreshState();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement RichTextCallback, or this cast throws a
        // ClassCastException.
        editorHost = (RichTextCallback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.rich_text_fragment_text_setting, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initData runs before initListener, so the lists, adapters and first refreshState are in
        // place before the click handlers are registered.
        initData();
        initListener();
    }

}
