/*
 * Runs a text editor screen in which each character of one text can carry its own style, and
 * returns the result to the caller. It reads a RichText from the "textParam" extra, takes its
 * ShotImageTextStyle as the working style, and keeps a StyleSpanManager whose per-character style
 * list is kept at the same length as the edit box's text. The setting fragments in the view pager
 * call back through RichTextCallback (applyStyle, applyStyles, getCurrentStyle). Each change
 * updates the working style and the style list, and refreshText then rebuilds the spans on the
 * text. onCreate must bind the layout before initData runs, because every step after it reads the
 * binding. Confirming puts the style, and optionally the set-all flag, into the activity result.
 */
package com.brareto.rich_text_editor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.anima.model.ShotImageTextStyle;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.syrira.common.utils.util.KeyboardUtils;
import com.syrira.common.utils.vcoreutil.FastClickUtils;
import com.brareto.rich_text_editor.R;
import com.brareto.rich_text_editor.RichText;
import com.brareto.rich_text_editor.adapter.FragmentListAdapter;
import com.brareto.rich_text_editor.binding.EditorBindingBase;
import com.brareto.rich_text_editor.callback.RichTextCallback;
import com.brareto.rich_text_editor.fonts.local.GradientFragment;
import com.brareto.rich_text_editor.fonts.local.LocalFontFragment;
import com.brareto.rich_text_editor.fonts.local.TextEffectFragment;
import com.brareto.rich_text_editor.fonts.local.TextSettingFragment;
import com.brareto.rich_text_editor.utils.ImageLoader;
import com.brareto.rich_text_editor.utils.ListUtils;
import com.brareto.rich_text_editor.widget.style.StyleSpanManager;
import com.brareto.stats.Stats;
import com.brareto.stats.abs.RichTextStats;

import java.util.ArrayList;

/**
 * 活动-文本编辑
 */
public class MainActivity extends AppCompatActivity implements RichTextCallback {
    /**
     * Data-binding holder for the layout. It is set in onCreate and used by every other method.
     */
    private EditorBindingBase binding;

    /**
     * Parameters passed in by the caller. They decide which controls and options are shown, and
     * the character limit.
     */
    private RichText richText;
    /**
     * Working style that all edits are written into and that is returned on confirm. applyStyle
     * and applyStyles finish the activity if it is null.
     */
    private ShotImageTextStyle style;
    /**
     * Holds the per-character style list that refreshText and refreshTextAfterEdit turn into
     * spans. The text watcher keeps it aligned with inserted and removed characters.
     */
    private StyleSpanManager wordStyleHelper;
    /**
     * Kept as a field so toggleEnglish can detach and reattach the same watcher around its
     * programmatic setText calls.
     */
    private TextWatcher textWatcher;
    /**
     * Private copies of the local gradient styles, made by copyLocalStyles. It is null when there
     * are none.
     */
    private ArrayList<ShotImageTextStyle> localStyles;
    /**
     * Kept so one-word edit mode can tell it to show or hide font-size controls.
     */
    private TextSettingFragment textStyleFragment;

    /**
     * 从Activity打开文本编辑
     *
     * @param activity    Activity
     * @param requestCode 请求码
     * @param richText    文本参数
     */
    public static void startForResult(Activity activity, int requestCode, RichText richText) {
        // The RichText travels as the "textParam" extra, which initData reads back with
        // getSerializableExtra.
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("textParam", richText);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 从Fragment打开文本编辑
     *
     * @param fragment    Fragment
     * @param requestCode 请求码
     * @param richText    文本参数
     */
    public static void startForResultFromFragment(Fragment fragment, int requestCode, RichText richText) {
        // Same as startForResult, but the result is delivered to the fragment's onActivityResult.
        Intent intent = new Intent(fragment.getContext(), MainActivity.class);
        intent.putExtra("textParam", richText);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Sets up the screen in a fixed order: load the parameters and style, build the views and the
     * text watcher, build the pager, attach the click listeners, then style the text once. It must
     * run after binding is assigned.
     */
    private void initData() {
        // Cast from the serialized extra. A launch without "textParam" leaves richText null, and
        // the next line would then throw.
        richText = (RichText) getIntent().getSerializableExtra("textParam");
        style = richText.getTextStyle();
        if (style == null) {
            // A missing style falls back to a default instance, so style is non-null from here on.
            style = new ShotImageTextStyle();
        }
        style.setLocalGradient(style.isLocalGradient());
        // Copies any saved local gradient styles so later edits don't touch the caller's list.
        copyLocalStyles(style.getLocalArrStyles());
        // Switches the edit box to a software rendering layer.
        binding.etContent.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        wordStyleHelper = new StyleSpanManager();
        setupViews();
        setupViewPager();
        bindClickListeners();
        // With one-word edit supported, the spans are rebuilt from the per-character list.
        // Otherwise applyStyle with type 1 falls to the default branch of its switch and applies
        // the whole working style to every character.
        if (richText.isSupportOneWordEdit()) {
            refreshText();
        } else {
            applyStyle(style, 1);
        }
        // Disabling is done after the text is set, so the initial text still appears when editing
        // is not allowed.
        binding.etContent.setEnabled(richText.isSupportEditText());
        // Posting defers the default one-word toggle until the view's message queue runs it, after
        // initData has finished filling and styling the text.
        binding.tvOneWordEdit.post(new Runnable() {
            @Override
            public void run() {
                if (richText.isDefaultOneWordEdit()) {
                    toggleOneWordEdit();
                }
            }
        });
    }

    /**
     * 设置监听
     */
    private void bindClickListeners() {
        // Wires each control to its handler. The tab icons all go through selectTab with their own
        // tab number.
        binding.btnBack.setOnClickListener(this::onBackClick);
        binding.btnConfirm.setOnClickListener(this::onConfirmClick);
        binding.btnTutorial.setOnClickListener(v -> {
            // Opens the tutorial route through ARouter with a title and a type string.
            ARouter.getInstance().build("/app/guide_question")
                    .withString("tag_title", "文字编辑教程")
                    .withString("tag_type", "4")
                    .navigation();
        });
        binding.tvOneWordEdit.setOnClickListener(this::onOneWordClick);
        binding.btnKeyboard.setOnClickListener(this::onTextClick);
        binding.ivStyle.setOnClickListener(this::onStyleClick);
        binding.ivEffect.setOnClickListener(this::onEffectClick);
        binding.ivFont.setOnClickListener(this::onFontClick);
        binding.ivShadow.setOnClickListener(this::onShadowClick);
        binding.tvEnglish.setOnClickListener(this::toggleEnglish);
        binding.tvSetAll.setOnClickListener(this::toggleApplyToAll);
    }

    /**
     * Flips the activated state, which saveAndFinish later reports as "isSetAll" when the caller
     * supports it.
     */
    private void toggleApplyToAll(View v) {
        binding.tvSetAll.setActivated(!binding.tvSetAll.isActivated());
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * 设置样式
     */
    private void setupViews() {
        // Shows controls only for options the RichText enables, and fills the edit box and style
        // list from the saved style.
        binding.tvOneWordEdit.setVisibility(richText.isSupportOneWordEdit() ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(richText.getContentBgImgPath())) {
            // A background path takes priority over a resource id. An id of 0 means no resource,
            // and then no background is loaded.
            ImageLoader.loadImageWithFallback(getApplicationContext(), richText.getContentBgImgPath(), binding.ivContentBg);
        } else if (richText.getContentBgImgId() != 0) {
            ImageLoader.loadResourceImage(getApplicationContext(), richText.getContentBgImgId(), binding.ivContentBg);
        }

        if (!richText.isSupportSetAll()) {
            binding.tvSetAll.setVisibility(View.GONE);
        }
        if (!richText.isSupportShadow()) {
            binding.ivShadow.setVisibility(View.GONE);
        }
        if (!richText.isSupportGradient()) {
            binding.ivEffect.setVisibility(View.GONE);
        }
        // The hint shows the character limit, and the LengthFilter on the next line enforces it on
        // typed and pasted input.
        binding.etContent.setHint("添加文字(" + richText.getMaxCharacters() + ")");
        binding.etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(richText.getMaxCharacters())});
        // The style tab starts selected, matching pager page 0.
        binding.ivStyle.setSelected(true);
        if (richText.isSupportHorAlign()) {
            binding.rgHorAlign.setVisibility(View.VISIBLE);
            // Restores the saved horizontal alignment. "1", "2" and "3" map to center, left and
            // right, as in onHorAlignChecked. Any other value leaves the default.
            if (!TextUtils.isEmpty(style.getAlign())) {
                switch (style.getAlign()) {
                    case "1":
                        binding.rbTextCenter.setChecked(true);
                        binding.etContent.setGravity(Gravity.CENTER_HORIZONTAL);
                        break;
                    case "2":
                        binding.rbTextLeft.setChecked(true);
                        binding.etContent.setGravity(Gravity.LEFT);
                        break;
                    case "3":
                        binding.rbTextRight.setChecked(true);
                        binding.etContent.setGravity(Gravity.RIGHT);
                        break;
                }
            }
            // The listener is attached after the initial check so restoring the saved value does
            // not fire it.
            binding.rgHorAlign.setOnCheckedChangeListener(this::onHorAlignChecked);
        }

        if (richText.isSupportVerAlign()) {
            binding.rgVerAlign.setVisibility(View.VISIBLE);
            // Unlike the horizontal case, this switch has no empty check. A null vertical align
            // value would throw here.
            switch (style.getVerticalAlign()) {
                case "1":
                    binding.rbVCenter.setChecked(true);
                    break;
                case "2":
                    binding.rbVTop.setChecked(true);
                    break;
                case "3":
                    binding.rbVBottom.setChecked(true);
                    break;
            }
            // Attached after the initial check for the same reason as the horizontal listener.
            binding.rgVerAlign.setOnCheckedChangeListener(this::onVerticalAlignChecked);
        }

        wordStyleHelper = new StyleSpanManager();
        // The two placeholder descriptions are not copied into the edit box, so it starts empty
        // for them.
        if (!"点击修改标题".equals(style.getPhotoDesc()) && !"点击修改描述".equals(style.getPhotoDesc()))
            binding.etContent.setText(style.getPhotoDesc());
        // Saved word styles are reused only when there is exactly one per character. For example,
        // 5 styles for a 5-character text are reused. Any other count is replaced by
        // prependStyles, which builds styles for the text length from the working style.
        if (!TextUtils.isEmpty(binding.etContent.getText().toString())) {
            if (style.getWordStyles() != null && style.getWordStyles().size() > 0 && style.getWordStyles().size() == binding.etContent.getText().toString().length()) {
                wordStyleHelper.setStyles(style.getWordStyles());
            } else {
                wordStyleHelper.prependStyles(binding.etContent.getText().toString().length(), style);
            }
        }


        // Clearing fires the watcher with empty text, which also clears the style list.
        binding.btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.etContent.setText("");
            }
        });
        // Keeps the per-character style list in step with edits and restyles only the edited
        // range.
        textWatcher = new TextWatcher() {
            // Text as it was just before the current change. onTextChanged compares against it to
            // skip changes that leave the string the same.
            private String previousText = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the trimmed text, so leading and trailing spaces are not included in the
                // shown count.
                int currentLength = binding.etContent.getText().toString().trim().length();
                binding.tvCount.setText(currentLength + "/299");
                // When the text becomes empty, the style list is cleared and the watcher
                // stays attached.
                if (TextUtils.isEmpty(s)) { wordStyleHelper.clearStyles(); return; }
                // 移除文本监听
                binding.etContent.removeTextChangedListener(this);
                // For a real change, styles of the replaced range [start, start+before) are
                // removed and the working style is inserted for the new range [start,
                // start+count). Replacing 2 characters at index 3 with 1 character removes styles
                // 3 to 5 and inserts one at 3. The watcher was removed before this, so setText
                // inside refreshTextAfterEdit does not re-enter it.
                if (!previousText.equals(s.toString())) {
                    // FastClickUtils begin and end pairs wrap the style update and the refresh
                    // with labelled calls.
                    FastClickUtils.begin();
                    // 移除被替换文字的样式
                    wordStyleHelper.removeStyles(start, start + before);
                    // 增加了需要附加样式到编辑中的文字
                    wordStyleHelper.insertStyles(start, start + count, style);
                    FastClickUtils.end("删除和增加时间");
                    // Rebuilds spans only for the inserted range [start, start+count).
                    FastClickUtils.begin();
                    // 更新文字
                    refreshTextAfterEdit(s.length(), start, start + count);
                    FastClickUtils.end("刷新时间");
                }
                // 重新添加文本监听
                binding.etContent.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // Attached only after the initial text and styles are set, so loading them does not insert
        // duplicate styles.
        binding.etContent.addTextChangedListener(textWatcher);

        // 禁用长按和文本选中操作
        binding.etContent.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // A menu cleared here and kept empty by onPrepareActionMode leaves the selection
                // toolbar without actions.
                menu.clear();
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                menu.clear();
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
        // Places the cursor at the end of the loaded text.
        binding.etContent.setSelection(binding.etContent.getText().length());
    }

    /**
     * 设置Fragment
     */
    private void setupViewPager() {
        // Page order is settings, then gradient (only if supported), font, and effect. selectTab's
        // index mapping depends on this order.
        ArrayList<Fragment> listFragment = new ArrayList<>();
        textStyleFragment = TextSettingFragment.newInstance();
        listFragment.add(textStyleFragment);
        if (richText.isSupportGradient()) {
            listFragment.add(GradientFragment.newInstance());
        }
        listFragment.add(LocalFontFragment.newInstance());
        listFragment.add(TextEffectFragment.newInstance());

        FragmentManager mgr = getSupportFragmentManager();
        FragmentListAdapter adapter = new FragmentListAdapter(mgr, listFragment);
        // The offscreen limit equals the page count, so every fragment stays alive while the user
        // switches tabs.
        binding.viewPager.setOffscreenPageLimit(listFragment.size());
        binding.viewPager.setScanScroll(false);
        binding.viewPager.setCurrentItem(0);
        binding.viewPager.setAdapter(adapter);
    }

    /**
     * 设置单字编辑样式
     */
    private void toggleOneWordEdit() {
        // Toggles one-word edit. Turning it on selects one character next to the cursor, or the
        // whole text, so style changes hit just that range.
        binding.tvOneWordEdit.setSelected(!binding.tvOneWordEdit.isSelected());
        if (binding.tvOneWordEdit.isSelected()) {
            Stats.create(RichTextStats.class).clickTextEditor("单字编辑");
            binding.tvOneWordEdit.setText("关闭单字编辑");
            // With at least 2 characters, the character before the cursor is selected. A cursor at
            // 5 selects [4,5]. A cursor at 0 selects [0,1]. Shorter text is fully selected.
            if (binding.etContent.getText().length() >= 2) {
                int end = binding.etContent.getSelectionStart();
                int start = end > 0 ? end - 1 : 0;
                if (end <= 0) {
                    end = 1;
                }
                binding.etContent.setSelection(start, end);
            } else {
                binding.etContent.selectAll();
            }
            // When one-word edit may not change text size, the settings fragment is told to change
            // its font-size control while the mode is on and again when it is off.
            if (!richText.isSupportOneWordEditTxtSize() && textStyleFragment != null) {
                textStyleFragment.updateFontSizeVisibility(true);
            }
            // The guide is shown each time the mode is switched on. NewbieGuide tracks it under
            // the given label.
            showOneWordGuide();
        } else {
            binding.tvOneWordEdit.setText("单字编辑");
            if (!richText.isSupportOneWordEditTxtSize() && textStyleFragment != null) {
                textStyleFragment.updateFontSizeVisibility(false);
            }
        }
    }

    /**
     * Shows a full-screen guide that highlights the one-word button with a rounded rectangle. It
     * can be dismissed only through the layout's "know" view, not by tapping the mask.
     */
    private void showOneWordGuide() {
        // 新手引导 = 单字
        NewbieGuide.with(this).setLabel("guideNewPhotoText")
                .addGuidePage(GuidePage.newInstance()
                        // 高亮控件和样式
                        .addHighLight(binding.tvOneWordEdit, HighLight.Shape.ROUND_RECTANGLE, 50, 0, null)
                        // 是否允许点击遮罩关闭
                        .setEverywhereCancelable(false)
                        .setBackgroundColor(Color.parseColor("#D9000000"))
                        .setLayoutRes(R.layout.rich_text_dialog_one_word_edit_page, R.id.tv_know)
                        .setOnLayoutInflatedListener(((view, controller) -> {
                            // The guide layout's help text opens a web guide page through ARouter.
                            TextView tvOneWordGuide = view.findViewById(R.id.tv_one_word_guide);

                            tvOneWordGuide.setOnClickListener(v -> {
                                ARouter.getInstance().build("/app/shareWebView")
                                        .withString("webUrl", "https://www.app.example/guide/danzibianji.html")
                                        .navigation();
                            });
                        }))
                ).show();
    }

    /**
     * 编辑英文
     *
     * @param view View
     */
    private void toggleEnglish(View view) {
        // Switches the edit box between the main text and the English text, each with its own
        // per-character style list.
        binding.tvEnglish.setSelected(!binding.tvEnglish.isSelected());
        // The watcher is detached so the setText calls below do not remove or insert styles. It is
        // reattached at the end, after refreshText.
        binding.etContent.removeTextChangedListener(textWatcher);
        // One-word edit is turned off first, so its selection does not carry over to the other
        // text.
        if (binding.tvOneWordEdit.isSelected()) toggleOneWordEdit();
        if (binding.tvEnglish.isSelected()) {
            Stats.create(RichTextStats.class).clickTextEditor("编辑英文");
            binding.tvEnglish.setText("编辑中文");
            // Saves the main text and its styles into the style before loading the English text.
            style.setPhotoDesc(binding.etContent.getText().toString());
            style.setWordStyles(wordStyleHelper.getStyles());

            binding.tvSetAll.setText("应用到全部英文");
            // The list is cleared before the English text is loaded, so the old styles never meet
            // the new text.
            wordStyleHelper.clearStyles();
            if (!TextUtils.isEmpty(style.englishTxt)) {
                binding.etContent.setText(style.englishTxt);
                // The same per-character rule as for the main text: saved English styles are used
                // only when their count equals the text length, otherwise new ones are built from
                // the working style.
                if (style.getEnglishWordStyles() != null && style.getEnglishWordStyles().size() > 0 && style.getEnglishWordStyles().size() == binding.etContent.getText().toString().length()) {
                    wordStyleHelper.setStyles(style.getEnglishWordStyles());
                } else {
                    wordStyleHelper.prependStyles(style.englishTxt.length(), style);
                }
            } else binding.etContent.setText("");
        } else {
            binding.tvEnglish.setText("编辑英文");

            // Switching back saves the English text and styles, then restores the main text and
            // its styles by the same length rule.
            style.englishTxt = binding.etContent.getText().toString();
            style.setEnglishWordStyles(wordStyleHelper.getStyles());
            binding.tvSetAll.setText("应用到全部中文");
            binding.etContent.setText(style.getPhotoDesc());
            wordStyleHelper.clearStyles();
            if (!TextUtils.isEmpty(binding.etContent.getText().toString())) {
                if (style.getWordStyles() != null && style.getWordStyles().size() > 0 && style.getWordStyles().size() == binding.etContent.getText().toString().length()) {
                    wordStyleHelper.setStyles(style.getWordStyles());
                } else {
                    wordStyleHelper.prependStyles(binding.etContent.getText().toString().length(), style);
                }
            }
        }
        // Rebuilds spans for the newly loaded text while the watcher is still detached.
        refreshText();
        binding.etContent.addTextChangedListener(textWatcher);
    }

    /**
     * 保存编辑结果并关闭页面
     */
    private void saveAndFinish() {
        // With a null style nothing is returned, and the activity just finishes.
        if (style != null) {
            // If the English text is showing, only the English text and styles are saved. The main
            // text was already saved when toggleEnglish switched to English.
            if (binding.tvEnglish.getVisibility() == View.VISIBLE && binding.tvEnglish.isSelected()) {
                style.englishTxt = binding.etContent.getText().toString();
                style.setEnglishWordStyles(wordStyleHelper.getStyles());
            } else {
                style.setPhotoDesc(binding.etContent.getText().toString());
                // 样式数量多于文字时 移除多余的样式
                if (binding.etContent.length() < wordStyleHelper.getStyles().size()) {
                    int extraCount = wordStyleHelper.getStyles().size() - binding.etContent.length();
                    for (int index = 0; index < extraCount; index++) {
                        wordStyleHelper.getStyles().remove(0);
                    }
                }
                style.setWordStyles(wordStyleHelper.getStyles());
            }
            Intent intent = new Intent();
            intent.putExtra("ShotImageTextStyle", style);
            // "isSetAll" is added only when the caller supports set-all, so callers that don't
            // support it get no such extra.
            if (richText.isSupportSetAll()) {
                intent.putExtra("isSetAll", binding.tvSetAll.isActivated());
            }
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    // ======================================= 控件点击事件============================================================

    /**
     * 点击返回按钮
     *
     * @param view View
     */
    private void onBackClick(View view) {
        // Finishing without setResult leaves the result as canceled, and no edits are returned.
        finish();
    }

    /**
     * 点击确认按钮
     *
     * @param view View
     */
    private void onConfirmClick(View view) {
        // Saves only when the fast-click check returns false, so a quick second tap does not save
        // twice.
        if (!FastClickUtils.isFastClickUpDate()) {
            saveAndFinish();
        }
    }

    /**
     * 点击单字编辑
     *
     * @param view View
     */
    private void onOneWordClick(View view) {
        toggleOneWordEdit();
    }

    /**
     * 点击文本编辑
     *
     * @param view View
     */
    private void onTextClick(View view) {
        KeyboardUtils.showSoftInput(this);
    }

    /**
     * 点击样式
     *
     * @param view View
     */
    private void onStyleClick(View view) {
        // Tab numbers are 0 style, 1 effect, 2 font and 3 shadow. selectTab maps them to pager
        // pages.
        selectTab(view, 0);
    }

    private void onShadowClick(View view) {
        selectTab(view, 3);
    }

    /**
     * 点击特效
     *
     * @param view View
     */
    private void onEffectClick(View view) {
        selectTab(view, 1);
    }

    /**
     * 点击字体
     *
     * @param view View
     */
    private void onFontClick(View view) {
        selectTab(view, 2);
    }

    /**
     * 水平对齐点击监听
     *
     * @param group     RadioGroup
     * @param checkedId 当前选择ID
     */
    private void onHorAlignChecked(RadioGroup group, int checkedId) {
        // Stores the alignment code and applies the matching gravity at once. The codes match
        // those read in setupViews.
        if (checkedId == R.id.rb_text_left) {
            style.setAlign("2");
            binding.etContent.setGravity(Gravity.LEFT);
        } else if (checkedId == R.id.rb_text_center) {
            style.setAlign("1");
            binding.etContent.setGravity(Gravity.CENTER_HORIZONTAL);
        } else if (checkedId == R.id.rb_text_right) {
            style.setAlign("3");
            binding.etContent.setGravity(Gravity.RIGHT);
        }
    }

    /**
     * 垂直对齐点击监听
     *
     * @param group     RadioGroup
     * @param checkedId 当前选择ID
     */
    private void onVerticalAlignChecked(RadioGroup group, int checkedId) {
        // Stores only the vertical code. The edit box gravity is not changed, and a click event is
        // recorded.
        if (checkedId == R.id.rb_v_center) {
            style.setVerticalAlign("1");
        } else if (checkedId == R.id.rb_v_top) {
            style.setVerticalAlign("2");
        } else if (checkedId == R.id.rb_v_bottom) {
            style.setVerticalAlign("3");
        }
        Stats.create(RichTextStats.class).clickTextEditor("文字对齐");
    }

    // ==================================================应用主题=======================================================================

    /**
     * 应用样式
     *
     * @param styleChange 变更的样式
     * @param styleType   样式类型
     */
    @Override
    public void applyStyle(ShotImageTextStyle styleChange, int styleType) {
        // A null working style ends the screen instead of applying the change.
        if (style == null) {
            finish();
            return;
        }
        // The gradient JSON is copied before the branch, so it is updated even when neither branch
        // below runs.
        style.setGradientItemJson(styleChange.getGradientItemJson());
        // 如果是单字编辑状态 且 文字有选中部分
        if (binding.tvOneWordEdit.isSelected() && binding.etContent.getSelectionStart() != binding.etContent.getSelectionEnd()) {
            // A per-character change turns off the local gradient state for the whole style.
            style.setLocalGradient(false);
            int start = binding.etContent.getSelectionStart();
            int end = binding.etContent.getSelectionEnd();
            if (start > end) {
                start = binding.etContent.getSelectionEnd();
                end = binding.etContent.getSelectionStart();
            }
            // For image gradients, a change with neither a shader image nor a border image is
            // applied to all characters through the working style. Otherwise only the selected
            // range gets it. Color falls back to white when none is given.
            if (styleType == 11) {
                // 应用图片渐变属性的
                style.setShaderPath(styleChange.getShaderPath());
                style.setShaderType(styleChange.getShaderType());
                style.setBorderShaderImg(styleChange.getBorderShaderImg());
                style.setBorderType(styleChange.getBorderType());
                if (!TextUtils.isEmpty(styleChange.getColor())) {
                    style.setColor(styleChange.getColor());
                } else {
                    style.setColor("#ffffff");
                }
                if (TextUtils.isEmpty(styleChange.getShaderPath()) && TextUtils.isEmpty(styleChange.getBorderShaderImg())) {
                    wordStyleHelper.applyToAll(style, styleType);
                } else {
                    // 有样式图片 仅影响自己的部分
                    wordStyleHelper.applyStyleProperty(start, end, styleChange, styleType);
                }
            } else {
                wordStyleHelper.applyStyleProperty(start, end, styleChange, styleType);
            }
            // Marks the style as having per-character edits.
            style.setHasOneWordEdit(true);
        } else if (!binding.tvOneWordEdit.isSelected() || binding.etContent.getSelectionStart() != binding.etContent.getSelectionEnd()) {
            // 非单字编辑 应用到全部文字
            switch (styleType) {
                case 2:
                    style.setSize(styleChange.getSize());
                    break;
                case 3:
                    style.setLocalGradient(false);
                    style.setColor(styleChange.getColor());
                    // Setting a plain color also drops any image shader and border shader image.
                    if (!TextUtils.isEmpty(style.getShaderPath())) {
                        style.setShaderPath(null);
                        style.setBorderShaderImg(null);
                    }
                    break;
                case 4:
                    style.setLocalGradient(false);
                    style.setBorderColor(styleChange.getBorderColor());
                    break;
                case 5:
                    // Setting a border width without a border color first falls back to black, so
                    // the width is visible.
                    if (TextUtils.isEmpty(style.getBorderColor())) {
                        style.setBorderColor("#000000");
                    }
                    style.setBorderWidth(styleChange.getBorderWidth());
                    break;
                case 6:
                    style.setLineSpaceAdd(styleChange.getLineSpaceAdd());
                    break;
                case 7:
                    style.setFontName(styleChange.getFontName());
                    style.setTypeface(styleChange.getTypeface());
                    style.setTypeFaceFilePath(styleChange.getTypeFaceFilePath());
                    break;
                case 8:
                    style.setTxtBgColor(styleChange.getTxtBgColor());
                    break;
                case 9:
                    // ====有阴影属性的
                    style.setLocalGradient(false);
                    style.setShadowType(styleChange.getShadowType());
                    style.setShadowColor(styleChange.getShadowColor());
                    style.setShadowDx(styleChange.getShadowDx());
                    style.setShadowDy(styleChange.getShadowDy());
                    style.setShadowAlpha(styleChange.getShadowAlpha());
                    style.setShadowRadius(styleChange.getShadowRadius());
                    break;
                case 10:
                    style.setTxtStyleBold(styleChange.isTxtStyleBold());
                    break;
                // An image gradient brings its color (white if empty), border and shadow settings
                // together.
                case 11:
                    // ====有图片渐变属性的
                    style.setLocalGradient(false);
                    style.setShaderPath(styleChange.getShaderPath());
                    style.setShaderType(styleChange.getShaderType());
                    if (!TextUtils.isEmpty(styleChange.getColor())) {
                        style.setColor(styleChange.getColor());
                    } else {
                        style.setColor("#ffffff");
                    }

                    style.setBorderColor(styleChange.getBorderColor());
                    style.setBorderWidth(styleChange.getBorderWidth());
                    style.setBorderShaderImg(styleChange.getBorderShaderImg());
                    style.setBorderType(styleChange.getBorderType());

                    style.setShadowType(styleChange.getShadowType());
                    style.setShadowColor(styleChange.getShadowColor());
                    style.setShadowDx(styleChange.getShadowDx());
                    style.setShadowDy(styleChange.getShadowDy());
                    style.setShadowAlpha(styleChange.getShadowAlpha());
                    style.setShadowRadius(styleChange.getShadowRadius());
                    break;
                case 12:
                    style.setTxtStyleItalics(styleChange.isTxtStyleItalics());
                    break;
                case 13:
                    style.setTxtStyleUnderline(styleChange.isTxtStyleUnderline());
                    break;
                case 14:
                    style.setTxtStyleDeleteLine(styleChange.isTxtStyleDeleteLine());
                    break;
                case 15:
                    style.setLetterSpace(styleChange.getLetterSpace());
                    break;
                case 17:
                    style.setEmbossParam(styleChange.getEmbossParam());
                    break;
                case 18:
                    style.setInnerLight(styleChange.getInnerLight());
                    break;
                default:
                    break;
            }
            wordStyleHelper.applyToAll(style, styleType);
        }
        // Spans are rebuilt after every call, whichever branch ran.
        refreshText();
    }

    // 使用本地渐变样式
    @Override
    public void applyStyles(ArrayList<ShotImageTextStyle> localStyles, int styleType) {
        // Applies a list of local gradient styles cyclically across the characters. An empty or
        // null list changes nothing.
        if (style == null) {
            finish();
            return;
        }
        if (!ListUtils.isListEmpty(localStyles)) {
            // Copies the list first so the working style and the style manager hold copies, not
            // the caller's objects.
            copyLocalStyles(localStyles);
            wordStyleHelper.applyCyclic(this.localStyles, styleType);
            style.setLocalArrStyles(this.localStyles);
            style.setHasOneWordEdit(true);
            style.setLocalGradient(true);

            // 取渐变块的最后一个颜色值
            style.setColor(localStyles.get(localStyles.size() - 1).getColor());
            style.setBorderColor(localStyles.get(localStyles.size() - 1).getBorderColor());
            style.setBorderWidth(localStyles.get(localStyles.size() - 1).getBorderWidth());

            style.setShadowType(localStyles.get(localStyles.size() - 1).getShadowType());
            style.setShadowColor(localStyles.get(localStyles.size() - 1).getShadowColor());
            style.setShadowDx(localStyles.get(localStyles.size() - 1).getShadowDx());
            style.setShadowDy(localStyles.get(localStyles.size() - 1).getShadowDy());
            style.setShadowAlpha(localStyles.get(localStyles.size() - 1).getShadowAlpha());
            style.setShadowRadius(localStyles.get(localStyles.size() - 1).getShadowRadius());

            // 清空图片渐变
            style.setShaderPath(null);
            style.setBorderShaderImg(null);
            // 存一个gradient json
            style.setGradientItemJson(localStyles.get(0).getGradientItemJson());
            refreshText();
        }
    }

    /**
     * 拷贝使用本地工具渐变的列表
     */
    private void copyLocalStyles(ArrayList<ShotImageTextStyle> localArrStyles) {
        // Each style is cloned through cloneSimpleStyle into a new instance. The existing list is
        // reused and cleared rather than replaced. A null or empty input sets the field to null.
        if (localArrStyles != null && localArrStyles.size() > 0) {
            if (localStyles == null) {
                localStyles = new ArrayList<>();
            } else {
                localStyles.clear();
            }
            for (ShotImageTextStyle local : localArrStyles) {
                ShotImageTextStyle copy = new ShotImageTextStyle();
                copy.cloneSimpleStyle(local);
                this.localStyles.add(copy);
            }
        } else {
            this.localStyles = null;
        }
    }

    /**
     * 刷新文本内容，重新应用样式
     */
    private void refreshText() {
        // Rebuilds every span from the style list and restores the selection, which setText would
        // otherwise reset.
        binding.etContent.setLineSpacing(style.getLineSpaceAdd(), 1);
        // 更新目前选择状态
        int start = binding.etContent.getSelectionStart();
        int end = binding.etContent.getSelectionEnd();
        // 刷新文字
        SpannableStringBuilder ssb = new SpannableStringBuilder(binding.etContent.getText());
        ssb.clearSpans();
        wordStyleHelper.refreshSpans(ssb);
        binding.etContent.setText(ssb);
        // The saved selection is clamped to the new text. Start below 0 becomes 0, and end past
        // the length becomes the length, so end 12 with length 10 becomes 10. Empty text selects 0
        // to 0.
        if (TextUtils.isEmpty(binding.etContent.getText())) {
            start = 0;
            end = 0;
        } else {
            int length = binding.etContent.getText().length();
            if (start < 0) start = 0;
            if (length != 0 && end > length) {
                end = length;
            } else {
                if (length == 0)
                    end = 0;
            }
        }
        binding.etContent.setSelection(start, end);
    }

    /**
     * 编辑文字后刷新文本内容，重新应用样式
     */
    private void refreshTextAfterEdit(int sLength, int sStart, int sEnd) {
        // Like refreshText, but spans are applied only to the edited range [sStart, sEnd) and
        // existing spans are kept.
        binding.etContent.setLineSpacing(style.getLineSpaceAdd(), 1);
        // 更新目前选择状态
        int start = binding.etContent.getSelectionStart();
        int end = binding.etContent.getSelectionEnd();
        Editable editable = binding.etContent.getText();
        // 刷新文字
        SpannableStringBuilder ssb = new SpannableStringBuilder(editable);
        // Integer division: with length 9 the limit is 9/3*2 = 6, so an edit at index 5 clears the
        // Editable and an edit at 6 does not. Lengths under 2 give a limit of 0, so no clear
        // happens.
        if (sStart < sLength / 3 * 2) { // 编辑位置在文字前三分之二时 先清空原文字
            editable.clear();
        }
        wordStyleHelper.applySpans(ssb, sStart, sEnd);
        binding.etContent.setText(ssb);
        // The same selection clamping as in refreshText.
        if (TextUtils.isEmpty(binding.etContent.getText())) {
            start = 0;
            end = 0;
        } else {
            int length = binding.etContent.getText().length();
            if (start < 0) start = 0;
            if (length != 0 && end > length) {
                end = length;
            } else {
                if (length == 0)
                    end = 0;
            }
        }
        binding.etContent.setSelection(start, end);
    }

    // =========================================页面事件监听==============================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be bound before initData, which reads binding throughout.
        binding = DataBindingUtil.setContentView(this, R.layout.rich_text_activity_main);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen loses focus.
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * 返回文本参数
     *
     * @return RichText
     */
    @Override
    public RichText getRichText() {
        // Lets the setting fragments read which options the caller enabled.
        return richText;
    }

    @Override
    public ShotImageTextStyle getCurrentStyle() {
        // With a null style, each call returns a new default instance, so changes made to it are
        // not kept anywhere.
        return (style == null ? new ShotImageTextStyle() : style);
    }

    /**
     * 选择卡片tab
     *
     * @param view 被点击的View
     * @param tab  0样式,1特效,2字体,3投影
     */
    public void selectTab(View view, int tab) {
        // Only the clicked icon stays selected.
        binding.ivStyle.setSelected(false);
        binding.ivEffect.setSelected(false);
        binding.ivFont.setSelected(false);
        binding.ivShadow.setSelected(false);

        // Page indices follow the order in setupViewPager. Without the gradient page, font and
        // shadow move down by one: tab 2 goes to page 1 and tab 3 to page 2. Unknown tabs go to
        // page 0.
        int viewPagerIndex = 0;
        switch (tab) {
            case 0:
                Stats.create(RichTextStats.class).clickTextEditor("样式");
                viewPagerIndex = 0;
                break;
            case 1:
                Stats.create(RichTextStats.class).clickTextEditor("特效");
                viewPagerIndex = 1;
                break;
            case 2:
                // 不支持渐变时没有特效页
                viewPagerIndex = richText.isSupportGradient() ? 2 : 1;
                Stats.create(RichTextStats.class).clickTextEditor("字体");
                break;
            case 3:
                viewPagerIndex = richText.isSupportGradient() ? 3 : 2;
                Stats.create(RichTextStats.class).clickTextEditor("投影");
                break;
        }

        view.setSelected(true);
        // The keyboard is hidden so the chosen settings page is not covered.
        KeyboardUtils.hideSoftInput(this);
        binding.viewPager.setCurrentItem(viewPagerIndex);
    }
}
