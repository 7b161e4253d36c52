/*
 * Edits a list of text segments, each with its own voice, speed and emotion, and turns them into
 * one audio track. Text can carry inline bracket tags for pauses, lengths and readings, which the
 * toolbar inserts at the cursor of whichever item has focus. Composing sends each pending segment
 * to Text2AudioBuilder and counts results in shared batch state. It then lays the files on the
 * first of three timeline tracks, fits background music to their length, and either plays the
 * timeline or mixes it to an mp3. onCreate must build the timeline before initView and loadDraft,
 * and every compose run saves a JSON draft first.
 */
package com.brareto.speech.ui.acitivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.meicam.sdk.NvsAudioClip;
import com.meicam.sdk.NvsAudioTrack;
import com.meicam.sdk.NvsClip;
import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVolume;
import com.brareto.audio_compose.k.AbstractRecognitionCallback;
import com.brareto.audio_compose.k.RecognitionCallback;
import com.brareto.audio_compose.tts.Text2AudioBuilder;
import com.brareto.data_center.bean.UserDataInterface;
import com.brareto.data_center.engine.ProxyFactory;
import com.brareto.brareto_datapersistance.DraftUtils;
import com.brareto.brareto_datapersistance.VideoDraft;
import com.brareto.meishe.TimelineBuilder;
import com.brareto.middle.download.DefaultDownloadListener;
import com.brareto.middle.download.DownloadManager;
import com.brareto.network.optional.download.DownloadRequest;
import com.brareto.network.template.result.MainDataSubscriber;
import com.brareto.network.template.result.MainResult;
import com.brareto.pay.PayManager;
import com.brareto.pay.checkout.PaymentFactory;
import com.brareto.pay.checkout.UpgradeVipPayment;
import com.brareto.route.provider.text_speech.MainSubscribeTextSpeech;
import com.brareto.simple_music_selector.dialog.CutMusicDialog;
import com.brareto.speech.R;
import com.brareto.speech.adapter.PolyphoneAdapter;
import com.brareto.speech.adapter.VoiceDelayAdapter;
import com.brareto.speech.adapter.VoiceResultAdapter;
import com.brareto.speech.audiomix.AudioMixer;
import com.brareto.speech.audiomix.MixListener;
import com.brareto.speech.bean.MultiVoiceDraft;
import com.brareto.speech.bean.MultiVoiceResult;
import com.brareto.speech.bean.VoiceRole;
import com.brareto.speech.bean.VoiceSortType;
import com.brareto.speech.databinding.ActivityBinding;
import com.brareto.speech.dialog.ConfirmDialog2;
import com.brareto.speech.dialog.RoleStyleDialog;
import com.brareto.speech.dialog.SpeedDialog;
import com.brareto.speech.dialog.VoiceActorDialog;
import com.brareto.speech.dialog.VoiceActorDialog2;
import com.brareto.speech.image.FileCacheDir;
import com.brareto.speech.image.PaidRoleRegistry;
import com.brareto.speech.image.PinyinUtil;
import com.brareto.speech.net.ApiCombine;
import com.brareto.speech.weight.ItemDragSwipeCallback;
import com.brareto.stats.Stats;
import com.brareto.stats.abs.VoiceComposeStats;
import com.brareto.ui.dialog.CommonSingleDialog;
import com.brareto.ui.dialog.LoadingDialogHolder;
import com.brareto.ui.dialog.MessageDialogFragment;
import com.brareto.utils_standard.util.DensityUtil;
import com.brareto.utils_standard.util.ImageUtils;
import com.brareto.utils_standard.util.KeyboardUtils;
import com.brareto.utils_standard.util.LogUtils;
import com.brareto.utils_standard.util.PrefsStore;
import com.brareto.utils_standard.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

/**
 * Two selection modes coexist: selectedResult holds one tapped item and selectedResults holds the
 * checked batch. Most settings handlers branch on whichever is set, checking the single item
 * first.
 */
public class NewMultiText2AudioActivity extends AppCompatActivity {

    private ActivityBinding binding;
    /**
     * Last background choice from the cut dialog. Reopening the selector starts from these values,
     * and setBgMusic multiplies the trim values by 1000 to reach timeline units.
     */
    private String bgAudioPath;
    private long bgTrimStart;
    private long bgTrimEnd;
    private float bgVolume;
    private NvsTimeline timeline;
    /**
     * Third track, holding the repeated trial sound laid down by fillRepeatTrack. showPaywall
     * empties it once the role is paid for.
     */
    private NvsAudioTrack repeatTrack;
    /**
     * The first track appended in initData, so it is also the track at index 0 that
     * playComposedAudio reuses for single-item previews.
     */
    private NvsAudioTrack voiceTrack;
    private NvsAudioTrack bgAudioTrack;
    /**
     * Only the voice-role request stores its subscription here; onDestroy disposes it.
     */
    private Disposable disposable;
    LoadingDialogHolder loadingDialog;
    private VoiceResultAdapter voiceAdapter;
    /**
     * Settings given to a new item when the list is empty; loadVoiceRoles overwrites them with the
     * first role of the first category.
     */
    private String defaultVoice = "Xiaoyun";
    private String defaultVoiceIcon = "http://cdn.example/tx_woman2.png";
    private String defaultVoiceName = "小云";
    private String defaultVoiceExInfo = "";
    /**
     * Batch counters shared by every item callback that composeAll starts: successes are counted
     * here, and the failed list positions go in failedIndexes. composeAll resets both before a
     * run.
     */
    private final AtomicInteger composedCount = new AtomicInteger(0);
    private final List<Integer> failedIndexes = Collections.synchronizedList(new ArrayList<>());
    private MultiVoiceResult selectedResult;
    private List<MultiVoiceResult> selectedResults = new ArrayList<>();
    private EditText editText = null;
    private String draftName;
    private boolean isVip;
    PolyphoneAdapter tagAdapter;
    private boolean isTagMode = false;
    /**
     * Cached preview file for selectedResult. It is reused only while lastVoice, lastVoiceRoleId
     * and lastStyleId equal the item's current settings, and it is cleared whenever the selection
     * changes.
     */
    private String composedAudioPath = null;
    private CommonSingleDialog composeFailDialog;
    private String lastVoice = "";
    private String lastVoiceRoleId = "";
    private String lastStyleId = "";

    /**
     * Wires every button, the pause list and the reading list. It runs after voiceAdapter is
     * created and ends with resetToolbar, so the input bar starts with all three sub-panels
     * closed.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void bindListeners() {
        binding.ivBack.setOnClickListener(this::onBackClick); // 关闭

        binding.ivMenu.setOnClickListener(this::toggleMenu); // 菜单展开
        binding.tvClearAll.setOnClickListener(this::onConfirmClearClick); // 确认清除
        binding.tvBgMusic.setOnClickListener(this::onMusicPickClick); // 选择音乐
        binding.tvVoiceRole.setOnClickListener(this::onVoiceRoleClick); // 切换角色
        binding.tvEmotion.setOnClickListener(this::onEmotionClick); // 情绪配置
        binding.tvSpeed.setOnClickListener(this::onSpeedClick); // 修改语速
        binding.tvApplySpeedAll.setOnClickListener(this::applySpeedToAll); // 应用全部语速
        binding.tvApplyStyleAll.setOnClickListener(this::applyVoiceToAll); // 应用全部情绪风格
        binding.layoutVoiceSetting.setOnClickListener(this::clearSelection); // 取消配音选择
        binding.ivExpand.setOnClickListener(this::toggleVoicePanel); // 展开/收起面板
        binding.tvAddText.setOnClickListener(this::openAddText); // 添加文本
        binding.tvSelectVoice.setOnClickListener(this::onSelectVoiceClick);// 设置所选配音内容
        binding.tvEdit.setOnClickListener(this::onShowEditPanel); // 手工编辑

        binding.tvCompose.setOnClickListener(this::onComposeClick); // 合成并试听
        binding.tvSave.setOnClickListener(this::onSaveClick); // 导出音频
        binding.tvPreview.setOnClickListener(this::onPreviewClick); // 试听所选
        binding.cbSelectAll.setOnCheckedChangeListener(this::onCheckedChange); // 全选切换
        binding.tvDelete.setOnClickListener(this::showDeleteDialog); // 删除选中
        binding.tvDone.setOnClickListener(this::onHideEditClick); // 退出编辑

        // 拦截面板上的点击
        binding.layoutInputBar.layoutPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        binding.layoutInputBar.ivKeyboard.setOnClickListener(this::onKeyboardDismissClick); // 切换键盘
        binding.layoutInputBar.ivPolyphone.setOnClickListener(this::onTagModeClick); // 多音字
        binding.layoutInputBar.ivStop.setOnClickListener(this::onStopPanelClick); // 停顿
        binding.layoutInputBar.ivMute.setOnClickListener(this::onMuteClick); // 静音
        binding.layoutInputBar.ivNewline.setOnClickListener(this::onNewlineClick); // 换行

        binding.layoutInputBar.ivHideToolbar.setOnClickListener(this::onKeyboardCloseClick); // 键盘折叠

        binding.layoutInputBar.tvShort.setOnClickListener(this::onShortTagClick); // 短
        binding.layoutInputBar.tvMedium.setOnClickListener(this::onMidTagClick); // 中
        binding.layoutInputBar.tvLong.setOnClickListener(this::onLongTagClick); // 长

        // 初始化延迟adapter
        ArrayList<Float> speeds = new ArrayList<>();
        for (int i = 1; i < 21; i++) {
            speeds.add(0.5f * i);
        }

        BaseQuickAdapter<Float, BaseViewHolder> adapter = new VoiceDelayAdapter(speeds);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                insertPauseTag(speeds.get(position));
            }
        });

        binding.layoutInputBar.rvDelay.setAdapter(adapter);

        // 多音 adapter
        tagAdapter = new PolyphoneAdapter(new ArrayList<>());
        tagAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // If the character at the cursor is '[', the bracket span that follows is replaced
                // by the tapped entry; otherwise a new span is inserted. For example, "ab[x]c"
                // with the cursor at 2 becomes "ab[y]c" when y is tapped. The cursor is put back
                // at selectionEnd because setText moves it.
                int selectionEnd = editText.getSelectionEnd();
                String key = "";

                int length = editText.getText().toString().length();
                // 判断是否是特殊符号 "["
                if (selectionEnd < length) {
                    key = String.valueOf(editText.getText().toString().charAt(selectionEnd));
                }

                if (key.equals("[")) {
                    int cursor = editText.getSelectionEnd();
                    String originText = editText.getText().toString();
                    // 替换光标后已有的标注
                    String newText = originText.substring(cursor);
                    // Both bracket offsets are relative to the text after the cursor, which is why
                    // cursor is added back in the replace range: 2 + 0 to 2 + 2 + 1 in the
                    // example.
                    int openBracket = newText.indexOf('[', 0);
                    if (openBracket == -1) return;
                    int closeBracket = newText.indexOf(']', 0);
                    if (closeBracket == -1) return;
                    StringBuilder sb = new StringBuilder();
                    sb.append(editText.getText());
                    sb.replace(openBracket + cursor, cursor + closeBracket + 1, "[" + adapter.getData().get(position) + "]");
                    editText.setText(sb.toString());
                    editText.setSelection(selectionEnd);
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append(editText.getText());
                    sb.insert(editText.getSelectionEnd(), "[" + adapter.getData().get(position) + "]");
                    editText.setText(sb.toString());
                    editText.setSelection(selectionEnd);
                }

                // Highlights the tapped entry, so the list shows which reading is now applied at
                // the cursor.
                tagAdapter.setSelectedPosition(position);
            }
        });

        binding.layoutInputBar.rvPolyphone.setAdapter(tagAdapter);
        binding.layoutInputBar.tvRemovePolyphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removePolyphoneTag();
            }
        });

        resetToolbar();
    }

    // 删除光标后紧跟的多音字标注
    private void removePolyphoneTag() {
        // Removes a span only when '[' sits exactly at the cursor, its label is non-empty, and the
        // label equals one of the current suggestions. For example, "ab[x]c" with the cursor at 2
        // and x listed gives "abc". Past the early returns, a non-matching label leaves the text
        // as it was, and it is set back with the cursor kept.
        if (editText == null) return;
        String text = editText.getText().toString();
        int cursorPosition = editText.getSelectionEnd();

        String leftText = text.substring(0, cursorPosition);
        String rightText = text.substring(cursorPosition);

        int openBracket = rightText.indexOf('[', 0);
        if (openBracket != 0) return;
        int closeBracket = rightText.indexOf(']', 0);
        if (closeBracket == -1) return;
        if (openBracket + 1 >= closeBracket) return;

        String label = rightText.substring(openBracket + 1, closeBracket);

        List<String> data = tagAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).equals(label)) {
                String beforeTag = rightText.substring(0, openBracket);
                String afterTag = rightText.substring(closeBracket + 1);
                rightText = beforeTag + afterTag;
                tagAdapter.setSelectedPosition(-1);
                break;
            }
        }

        String newText = leftText + rightText;
        editText.setText(newText);
        editText.setSelection(cursorPosition);
    }

    /**
     * Inserts "[tag]" at the end of the selection without replacing any selected text; the short,
     * medium and long buttons use it.
     */
    private void insertBracketTag(String tag) {
        if (editText == null) return;
        String text = "[" + tag + "]";
        int selectionEnd = editText.getSelectionEnd();
        editText.getText().insert(selectionEnd, text);
    }

    /**
     * Pause tags are formatted with one decimal, so 2.0 seconds becomes "[2.0秒]"; a null editText
     * (no item focused) makes every insert helper a no-op.
     */
    private void insertPauseTag(float seconds) {
        if (editText == null) return;
        String text = String.format(Locale.getDefault(), "[%.1f秒]", seconds);
        int selectionEnd = editText.getSelectionEnd();
        editText.getText().insert(selectionEnd, text);
    }

    private void onLongTagClick(View view) {
        insertBracketTag("长");
    }

    private void onMidTagClick(View view) {
        insertBracketTag("中");
    }

    private void onShortTagClick(View view) {
        insertBracketTag("短");
    }

    private void onNewlineClick(View view) {
        if (editText == null) return;
        int selectionEnd = editText.getSelectionEnd();
        editText.getText().insert(selectionEnd, "\n");
    }

    /**
     * Same reset as the keyboard-hidden branch in initView: hides the input bar, brings back the
     * bottom bar and drops editText, so the insert helpers do nothing until an item is focused
     * again.
     */
    private void onKeyboardCloseClick(View view) {
        KeyboardUtils.hideSoftInput(this);
        binding.layoutInputBar.getRoot().setVisibility(View.GONE);
        binding.layoutBottom.setVisibility(View.VISIBLE);
        binding.layoutBottom.requestFocus();
        editText = null;
    }

    private void onMuteClick(View view) {
        toggleMutePanel();
    }

    private void onStopPanelClick(View view) {
        toggleStopPanel();
    }

    private void onTagModeClick(View view) {
        enterTagMode();
    }

    private void onKeyboardDismissClick(View view) {
        hideEditPanel();
    }

    private void onHideEditClick(View view) {
        setEditPanelVisible(false);
    }

    private void onCheckedChange(CompoundButton buttonView, boolean isChecked) {
        // Checks or unchecks every item; selectVoiceFromList later reads the checked items through
        // getSelectedItems.
        voiceAdapter.selectAll(isChecked);
    }

    private void onPreviewClick(View view) {
        previewSelected();
    }

    private void onSaveClick(View view) {
        // Runs the full compose-and-export path. With the "backResult" extra, the mp3 path is
        // returned to the caller. Otherwise the save screen is opened through the router with
        // request code 1, and its OK result finishes this screen in onActivityResult.
        compose(new ResultCallback() {
            @Override
            public void onResult(String audioPath) {
                boolean backResult = getIntent().getBooleanExtra("backResult", false);
                if (backResult) {
                    Intent intent = new Intent();
                    intent.putExtra("filePath", audioPath);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    MainSubscribeTextSpeech provider = (MainSubscribeTextSpeech) ARouter.getInstance().build("/main_provider/TextSpeech").navigation();
                    if (provider == null) return;
                    provider.toVcSaveActivityForResult(NewMultiText2AudioActivity.this,
                            audioPath, 1);
                }
            }
        });
    }

    private void onComposeClick(View view) {
        submitCompose();
    }

    private void onShowEditPanel(View view) {
        setEditPanelVisible(true);
    }

    private void onSelectVoiceClick(View view) {
        selectVoiceFromList();
    }

    private void openAddText(View view) {
        // Leaves edit mode first; the typed text comes back in onActivityResult under request code
        // 1001.
        setEditPanelVisible(false);
        Intent intent = new Intent(this, AddTextContentActivity.class);
        startActivityForResult(intent, 1001);
    }

    private void toggleVoicePanel(View view) {
        if (binding.layoutVoiceOptions.getVisibility() == View.VISIBLE) {
            binding.layoutVoiceOptions.setVisibility(View.GONE);
        } else {
            binding.layoutVoiceOptions.setVisibility(View.VISIBLE);
        }
    }

    private void toggleMenu(View view) {
        if (binding.layoutMenu.getVisibility() == View.VISIBLE) {
            binding.layoutMenu.setVisibility(View.GONE);
            binding.ivMenu.setImageResource(R.mipmap.ts_voice_menu);
        } else {
            binding.layoutMenu.setVisibility(View.VISIBLE);
            binding.ivMenu.setImageResource(R.mipmap.ts_voice_menu_select);
        }
    }

    /**
     * Drops both the single and the batch selection and puts the action bar back in place of the
     * preview button. It also clears the cached preview, so the next preview composes again.
     */
    private void clearSelection(View view) {
        binding.layoutVoiceSetting.setVisibility(View.GONE);
        this.selectedResult = null;
        selectedResults.clear();
        voiceAdapter.showSettingAt(-1);
        if (binding.tvPreview.getVisibility() == View.VISIBLE) {
            binding.tvPreview.setVisibility(View.GONE);
            binding.layoutActions.setVisibility(View.VISIBLE);
        }
        composedAudioPath = null;
        voiceAdapter.setAutoFocus(true);
    }

    private void onSpeedClick(View view) {
        showSpeedPicker();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onMusicPickClick(View view) {
        openMusicSelector();
    }

    private void onVoiceRoleClick(View view) {
        changeVoiceRole();
    }

    private void onEmotionClick(View view) {
        openEmotionPicker();
    }

    private void onConfirmClearClick(View view) {
        confirmClearAll();
    }

    private void applySpeedToAll(View view) {
        // On confirm, copies the speed of the single selection and/or the first batch item to
        // every item whose voice string equals it. For example, voice A at 1.5x sets all A items
        // to 1.5x and leaves B items unchanged.
        ConfirmDialog2 dialog = new ConfirmDialog2(this, "是否将同一声优全部应用当前语速配置");
        dialog.setCallback(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onOk() {
                if (selectedResult != null) {
                    for (MultiVoiceResult result : voiceAdapter.getData()) {
                        if (TextUtils.equals(selectedResult.getVoice(), result.getVoice())) {
                            result.setSpeed(selectedResult.getSpeed());
                        }
                    }
                }
                if (selectedResults.size() > 0) {
                    for (MultiVoiceResult result : voiceAdapter.getData()) {
                        if (TextUtils.equals(selectedResults.get(0).getVoice(), result.getVoice())) {
                            result.setSpeed(selectedResults.get(0).getSpeed());
                        }
                    }
                }

                voiceAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void applyVoiceToAll(View view) {
        // On confirm, copies the emotion role and style (ids and names) the same way: only items
        // whose voice string equals the selected item's voice, or the first batch item's voice,
        // receive them.
        ConfirmDialog2 dialog = new ConfirmDialog2(this, "是否将同一声优全部应用当前情绪风格配置");
        dialog.setCallback(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onOk() {
                // 应用到全部的角色
                for (MultiVoiceResult result : voiceAdapter.getData()) {
                    if (selectedResult != null) {
                        if (TextUtils.equals(selectedResult.getVoice(), result.getVoice())) {
                            result.setVoiceRoleId(selectedResult.getVoiceRoleId());
                            result.setVoiceRole(selectedResult.getVoiceRole());
                            result.setStyleId(selectedResult.getStyleId());
                            result.setStyle(selectedResult.getStyle());
                        }
                    }
                    if (selectedResults.size() > 0) {
                        if (TextUtils.equals(selectedResults.get(0).getVoice(), result.getVoice())) {
                            result.setVoiceRoleId(selectedResults.get(0).getVoiceRoleId());
                            result.setVoiceRole(selectedResults.get(0).getVoiceRole());
                            result.setStyleId(selectedResults.get(0).getStyleId());
                            result.setStyle(selectedResults.get(0).getStyle());
                        }
                    }
                }

                voiceAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void initData() {
        // Builds a 720x1280, 30 fps timeline and appends the tracks in a fixed order: voice (index
        // 0), background (1) and trial sound (2). This must run before loadDraft, because
        // loadDraft may call setBgMusic on bgAudioTrack.
        loadingDialog = new LoadingDialogHolder(this, this);
        timeline = TimelineBuilder.createTimeline(720, 1280, 30);
        voiceTrack = timeline.appendAudioTrack();
        bgAudioTrack = timeline.appendAudioTrack();
        repeatTrack = timeline.appendAudioTrack();
        NvsStreamingContext.getInstance().connectTimelineWithLiveWindow(timeline, new NvsLiveWindow(this));
    }

    // 取第一个分类下的第一个声优作为默认声优
    private void loadVoiceRoles(String typeId) {
        if (loadingDialog != null) {
            loadingDialog.showCancelable(false);
        }
        // Requests page 1 of the roles in the category. On an empty or failed result, the built-in
        // defaults stay. The role's remain value becomes the voice string that items later pass to
        // setVoice.
        ApiCombine.create(getLifecycle()).getVoiceRoles(typeId, 1).subscribe(new Observer<MainResult<List<VoiceRole>>>() {
            @Override
            public void onNext(MainResult<List<VoiceRole>> result) {
                List<VoiceRole> data = result.data;
                if (data != null && data.size() > 0) {
                    VoiceRole role = data.get(0);
                    defaultVoice = role.getRemain();
                    defaultVoiceIcon = role.getIcon_url();
                    defaultVoiceName = role.getName();
                    defaultVoiceExInfo = role.ex_info;
                }
            }

            @Override
            public void onComplete() {
                if (loadingDialog != null) {
                    loadingDialog.dismissDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showLong("暂无此类数据哦");
                if (loadingDialog != null) {
                    loadingDialog.dismissDialog();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }
        });
    }

    /**
     * Fetches the role categories and chains into loadVoiceRoles with the first category's id;
     * with no categories, nothing further is requested.
     */
    private void loadVoiceRoleTypes() {
        if (loadingDialog != null) {
            loadingDialog.showCancelable(false);
        }
        ApiCombine.create(getLifecycle()).getVoiceRoleTypes("1", 1, 100, 0)
                .subscribe(new MainDataSubscriber<List<VoiceSortType>>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (loadingDialog != null) {
                            loadingDialog.dismissDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (loadingDialog != null) {
                            loadingDialog.dismissDialog();
                        }
                    }

                    @Override
                    protected void onResult(List<VoiceSortType> list) {
                        if (list != null && list.size() > 0) {
                            loadVoiceRoles(list.get(0).getId());
                        }
                    }
                });
    }

    private void initView() {
        // Sets up the list, keyboard tracking, drag-and-swipe reordering and the focus callback,
        // then binds listeners and starts loading the default role.
        voiceAdapter = new VoiceResultAdapter();
        binding.rvContent.setAdapter(voiceAdapter);
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.SoftInputListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // Heights under 30 px count as the keyboard being closed. In tag mode the bar
                // stays open, because enterTagMode hides the keyboard itself while the reading
                // panel is shown.
                if (height < 30) {
                    // 键盘退出状态
                    if (!isTagMode) {
                        binding.layoutInputBar.getRoot().setVisibility(View.GONE);
                        binding.layoutBottom.setVisibility(View.VISIBLE);
                        binding.layoutBottom.requestFocus();
                        editText = null;
                    }
                } else {
                    ViewGroup.LayoutParams layoutParams = binding.layoutInputBar.layoutPanel.getLayoutParams();
                    // Above 200 px, the panel takes the keyboard height plus 50 dp, so the
                    // sub-panels fill the keyboard's space. Heights from 30 to 200 px reapply the
                    // current size unchanged.
                    if (height > 200) {
                        layoutParams.height = height + DensityUtil.dp2px(50.0F);
                    }
                    binding.layoutInputBar.layoutPanel.setLayoutParams(layoutParams);
                }
            }
        });

        ItemDragSwipeCallback callback = new ItemDragSwipeCallback(voiceAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(binding.rvContent);

        voiceAdapter.setEditListener(new VoiceResultAdapter.EditFocusListener() {
            @Override
            public void onFocusEdit(EditText editText) {
                binding.layoutInputBar.getRoot().setVisibility(View.VISIBLE);
                binding.layoutBottom.setVisibility(View.GONE);
                NewMultiText2AudioActivity.this.editText = editText;
                resetAfterKeyboard();
            }

            @Override
            public void onSelectPosition(int position) {
                selectItem(voiceAdapter.getItem(position));
            }
        });
        bindListeners();
        loadVoiceRoleTypes();
    }

    /**
     * Reads the draft JSON stored under the name passed in the intent, using that name as both the
     * store and the key, the same way saveDraft writes it, and keeps that name so saves overwrite
     * the draft. A missing or empty value leaves the list untouched.
     */
    private void loadDraft() {
        String draftKey = getIntent().getStringExtra("draftName");
        String json = null;
        if (draftKey != null) {
            json = PrefsStore.of(draftKey).getString(draftKey);
        }
        if (TextUtils.isEmpty(json)) return;
        draftName = draftKey;
        Gson gson = new Gson();

        try {
            // A draft saved as a bare JSON array makes this object parse throw, so the block below
            // retries the same text as a plain list.
            MultiVoiceDraft draft = gson.fromJson(json, MultiVoiceDraft.class);
            List<MultiVoiceResult> draftList = draft.draftList;
            if (draftList != null) {
                voiceAdapter.setList(draftList);
            }

            // Trim values are stored in the units setBgMusic takes, because saveDraft divides the
            // timeline trim points by 1000 when writing them.
            String bgAudioPath = draft.bgAudioPath;
            if (bgAudioPath != null) {
                setBgMusic(draft.bgTrimStart, draft.bgTrimEnd, draft.bgVolume, bgAudioPath);
            }
            return;
        } catch (JsonParseException e) {
            e.printStackTrace();
        }

        // 兼容只保存了列表的草稿
        try {
            Type listType = new TypeToken<List<MultiVoiceResult>>() {
            }.getType();
            List<MultiVoiceResult> draftList = gson.fromJson(json, listType);
            voiceAdapter.setList(draftList);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    private void selectVoiceFromList() {
        // Opens the settings bar for the checked items; showVoiceInfo fills it from the first of
        // them and keeps the list as selectedResults.
        KeyboardUtils.hideSoftInput(this);
        if (voiceAdapter.getSelectedItems().size() > 0) {
            showVoiceInfo(voiceAdapter.getSelectedItems());
            binding.layoutVoiceSetting.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.showShort("请选选择配音内容");
        }
    }

    private void selectItem(MultiVoiceResult item) {
        // Single-item mode: the preview button replaces the action bar, and any cached preview is
        // dropped so it is composed for this item.
        KeyboardUtils.hideSoftInput(this);
        selectedResult = item;
        showResultInfo(item);
        binding.layoutVoiceSetting.setVisibility(View.VISIBLE);
        binding.tvPreview.setVisibility(View.VISIBLE);
        composedAudioPath = null;
        binding.layoutActions.setVisibility(View.GONE);
    }

    private void showVoiceInfo(List<MultiVoiceResult> results) {
        // The bar shows the first item's voice, style and speed; for example, speed 1.5 shows
        // "1.5x语速", and an empty style shows the default-emotion label.
        this.selectedResults = results;
        if (results.size() > 0) {
            this.selectedResults = results;
            MultiVoiceResult result = results.get(0);
            Glide.with(this).load(result.getVoiceIcon()).into(binding.ivVoiceIcon);
            binding.tvVoiceName.setText(result.getVoiceName());
            if (TextUtils.isEmpty(result.getStyle())) {
                binding.tvStyle.setText("默认情绪");
            } else {
                binding.tvStyle.setText(result.getStyle());
            }
            binding.tvSpeedValue.setText(String.format(Locale.getDefault(), "%.1fx语速", result.getSpeed()));
        }
    }

    private void showResultInfo(MultiVoiceResult result) {
        Glide.with(this).load(result.getVoiceIcon()).into(binding.ivVoiceIcon);
        binding.tvVoiceName.setText(result.getVoiceName());
        if (TextUtils.isEmpty(result.getStyle())) {
            binding.tvStyle.setText("默认情绪");
        } else {
            binding.tvStyle.setText(result.getStyle());
        }
        binding.tvSpeedValue.setText(String.format(Locale.getDefault(), "%.1fx语速", result.getSpeed()));
    }

    private void enterTagMode() {
        // Hides the keyboard but keeps the input bar open, because isTagMode stops initView's
        // keyboard-hidden branch. It then selects one character next to the cursor and loads its
        // readings, provided the text is not empty.
        isTagMode = true;
        binding.layoutInputBar.layoutMute.setVisibility(View.GONE);
        binding.layoutInputBar.layoutStop.setVisibility(View.GONE);
        binding.layoutInputBar.ivPolyphone.setImageResource(R.mipmap.ts_voice_polyphone_select);
        binding.layoutInputBar.ivStop.setImageResource(R.mipmap.ts_voice_stop);
        binding.layoutInputBar.ivMute.setImageResource(R.mipmap.ts_voice_mute);
        KeyboardUtils.hideSoftInput(this);
        binding.layoutInputBar.layoutPolyphone.setVisibility(View.VISIBLE);

        if (editText != null && editText.getText().toString().length() > 0) {
            selectLastChar();
            updateTagSuggestions();
        }
    }

    private void resetToolbar() {
        // Leaves tag mode, closes all three sub-panels and returns every toolbar icon to its
        // unselected image.
        isTagMode = false;
        binding.layoutInputBar.layoutMute.setVisibility(View.GONE);
        binding.layoutInputBar.layoutStop.setVisibility(View.GONE);
        binding.layoutInputBar.ivPolyphone.setImageResource(R.mipmap.ts_voice_polyphone);
        binding.layoutInputBar.ivStop.setImageResource(R.mipmap.ts_voice_stop);
        binding.layoutInputBar.ivMute.setImageResource(R.mipmap.ts_voice_mute);
        binding.layoutInputBar.layoutPolyphone.setVisibility(View.GONE);
    }

    private void hideEditPanel() {
        resetToolbar();
        KeyboardUtils.toggleSoftInput();
    }

    private void resetAfterKeyboard() {
        resetToolbar();
        KeyboardUtils.toggleSoftInput();
    }

    private void selectLastChar() {
        // Selects the character just before the cursor, or the first character when the cursor is
        // at 0. For example, cursor 5 gives selection 4..5. enterTagMode only calls this on
        // non-empty text, so 0..1 is in range.
        if (editText != null) {
            if (editText.getSelectionEnd() > 0) {
                editText.setSelection(editText.getSelectionEnd() - 1, editText.getSelectionEnd());
            } else {
                editText.setSelection(0, 1);
            }
        }
    }

    private void updateTagSuggestions() {
        // Feeds the selected text (one character after selectLastChar) to PinyinUtil and shows it
        // in brackets. If a '[' span starts right after the selection and its label equals a
        // suggestion, that entry is highlighted; otherwise the highlight is cleared.
        if (editText == null) return;

        String text = editText.getText().toString().substring(editText.getSelectionStart(), editText.getSelectionEnd());
        ArrayList<String> strings = PinyinUtil.toPinyinList(text);
        binding.layoutInputBar.tvSelectedWord.setText("[" + text + "]");
        if (tagAdapter != null) {
            tagAdapter.setNewInstance(strings);
        }

        if (editText.getText().toString().length() > editText.getSelectionEnd()) {
            char charAt = editText.getText().toString().charAt(editText.getSelectionEnd());
            List<String> data = tagAdapter.getData();
            if (String.valueOf(charAt).equals("[")) {
                // 选中光标后已有的标注
                int selectionEnd = editText.getSelectionEnd();
                String rightText = editText.getText().toString().substring(selectionEnd);
                int openBracket = rightText.indexOf('[', 0);
                if (openBracket == -1) return;
                int closeBracket = rightText.indexOf(']', 0);
                if (closeBracket == -1) return;
                String label = rightText.substring(openBracket + 1, closeBracket);
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).equals(label)) {
                        tagAdapter.setSelectedPosition(i);
                        return;
                    }
                    tagAdapter.setSelectedPosition(-1);
                }
                return;
            }
            tagAdapter.setSelectedPosition(-1);
        } else {
            tagAdapter.setSelectedPosition(-1);
        }
    }

    private void toggleStopPanel() {
        // Opening the pause panel closes the mute and reading panels and leaves tag mode, so a
        // later keyboard hide closes the bar again. A second tap closes it.
        isTagMode = false;
        binding.layoutInputBar.layoutMute.setVisibility(View.GONE);
        binding.layoutInputBar.ivMute.setImageResource(R.mipmap.ts_voice_mute);
        binding.layoutInputBar.ivPolyphone.setImageResource(R.mipmap.ts_voice_polyphone);
        binding.layoutInputBar.layoutPolyphone.setVisibility(View.GONE);

        if (binding.layoutInputBar.layoutStop.getVisibility() == View.VISIBLE) {
            binding.layoutInputBar.ivStop.setImageResource(R.mipmap.ts_voice_stop);
            binding.layoutInputBar.layoutStop.setVisibility(View.GONE);
        } else {
            binding.layoutInputBar.ivStop.setImageResource(R.mipmap.ts_voice_stop_select);
            binding.layoutInputBar.layoutStop.setVisibility(View.VISIBLE);
        }
    }

    private void toggleMutePanel() {
        // Same pattern as toggleStopPanel for the mute panel: the other panels close, tag mode
        // ends, and a second tap closes it.
        isTagMode = false;
        binding.layoutInputBar.ivStop.setImageResource(R.mipmap.ts_voice_stop);
        binding.layoutInputBar.ivPolyphone.setImageResource(R.mipmap.ts_voice_polyphone);
        binding.layoutInputBar.layoutPolyphone.setVisibility(View.GONE);
        binding.layoutInputBar.layoutStop.setVisibility(View.GONE);

        if (binding.layoutInputBar.layoutMute.getVisibility() == View.VISIBLE) {
            binding.layoutInputBar.layoutMute.setVisibility(View.GONE);
            binding.layoutInputBar.ivMute.setImageResource(R.mipmap.ts_voice_mute);
        } else {
            binding.layoutInputBar.ivMute.setImageResource(R.mipmap.ts_voice_mute_select);
            binding.layoutInputBar.layoutMute.setVisibility(View.VISIBLE);
        }
    }

    public void resetList() {
        clearAll();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void confirmClearAll() {
        MessageDialogFragment
                .newMessageDialog("是否清除所有配音文本")
                .setTitle("小助手提醒您")
                .showWithListener(getSupportFragmentManager(), new NewMultiText2AudioRefreshCallback(this));
    }



    // 删除选中
    @SuppressLint("NotifyDataSetChanged")
    private void showDeleteDialog(View view) {
        // An empty list gets a toast instead of the confirmation dialog.
        if (voiceAdapter.getData().size() < 1) {
            ToastUtils.showLong("当前数据已经清空了");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("删除后将不能恢复～");
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton("确定", (dialog, which) -> deleteSelected(dialog, which));
        builder.show();

    }

    private void deleteSelected(DialogInterface dialog, int which) {
        // Removes every item whose isUnSelect() returns true through the ListIterator, so the
        // adapter's own list can shrink during the walk without a ConcurrentModificationException;
        // the whole list is then redrawn.
        ListIterator<MultiVoiceResult> iterator = voiceAdapter.getData().listIterator();
        while (iterator.hasNext()) {
            MultiVoiceResult next = iterator.next();
            if (next.isUnSelect()) {
                iterator.remove();
            }
        }
        voiceAdapter.notifyDataSetChanged();
        dialog.dismiss();
    }

    /**
     * Contract between composeAll/composeItem and their two callers. onSubmit runs before requests
     * go out, and onProgress runs after each report. onComplete runs when the success count
     * reaches the total. onFailed runs when successes plus failures reach it with at least one
     * failure.
     */
    private interface ComposeCallback {
        void onSubmit();

        void onFailed();

        void onProgress(int success, int fail, int total);

        void onComplete();
    }

    private VoiceRole findPaidRole() {
        // Returns the role with the highest gold number among items whose role has a non-empty
        // sales mode description, or null. Ties keep the earlier item: golds 5, 8, 8 return the
        // first 8.
        VoiceRole paidRole = null;
        for (MultiVoiceResult result : voiceAdapter.getData()) {
            VoiceRole role = result.getRole();
            if (role != null && !TextUtils.isEmpty(role.getSales_mode_desc())
                    && (paidRole == null || paidRole.getGoldNum() < role.getGoldNum())) {
                paidRole = role;
            }
        }
        return paidRole;
    }

    public boolean needsPayment() {
        // True only for a non-VIP user when the priciest sale role costs more than zero and is not
        // marked paid. isVip comes from onResume's asynchronous lookup, so it stays false until
        // that answers.
        VoiceRole paidRole = findPaidRole();
        return !isVip && paidRole != null
                && !TextUtils.isEmpty(paidRole.getSales_mode_desc())
                && paidRole.getGoldNum() > 0
                && !paidRole.isPaid();
    }

    public void showPaywall(ResultCallback callback) {
        // Starts a VIP purchase. On success, the role is marked paid on the object and in
        // PaidRoleRegistry, and the trial-sound track is emptied. compose is then retried with the
        // same callback, and needsPayment no longer blocks on that role.
        VoiceRole role = findPaidRole();
        if (role == null) {
            return;
        }
        ToastUtils.showLong("您正处于试用状态，请先开通黑钻会员哦～");

        PayManager.pay(PaymentFactory.createVipLevel(
                11,
                ProxyFactory.getInstance()
                        .create(UserDataInterface.class)
                        .getUserInfo()
                        .getId(),
                getLifecycle()
        ), new UpgradeVipPayment(this, "多人语音", "合成") {
            @Override
            public void handleFailure(int i, String s) {

            }

            @Override
            public void onVipResult(boolean isFailed) {
                if (!isFailed) {
                    role.setPaid(true);
                    PaidRoleRegistry.getInstance().getPaidRoleMap().put(role.getId(), Boolean.TRUE);
                    repeatTrack.removeAllClips();
                    compose(callback);
                }
            }
        });
    }

    public void compose(ResultCallback callback) {
        // Export path. It rejects an empty list, diverts to the paywall, records a stats event per
        // item and refuses any text under 3 characters. It then saves the draft, composes pending
        // items, rebuilds voiceTrack in list order, and mixes to mp3. Items before a too-short one
        // have already been counted in stats when it returns.
        if (voiceAdapter.getItemCount() == 0) {
            ToastUtils.showShort("请添加需要配音的文字");
            return;
        }

        if (needsPayment()) {
            showPaywall(callback);
            return;
        }

        for (MultiVoiceResult item : voiceAdapter.getData()) {
            VoiceRole role = item.getRole();
            String name;
            if (role != null) {
                name = role.getName();
            } else {
                name = defaultVoiceName;
            }
            Stats.create(VoiceComposeStats.class).composeByVoiceActor(name);

            String text = item.getText();
            if (text == null || text.length() < 3) {
                ToastUtils.showLong("最少需输入3个字符哦");
                return;
            }
        }

        // A new dialog for each run; the callback reuses it for the submit text, the
        // success/fail/total progress text and then the mixing text in composeAndExport.
        LoadingDialogHolder progressDialog = new LoadingDialogHolder(this, this);
        progressDialog.showCancelable(false);
        saveDraft();
        composeAll(new ComposeCallback() {
            @Override
            public void onSubmit() {
                progressDialog.showDialog(false, "提交任务");
            }

            @Override
            public void onFailed() {
                progressDialog.dismissDialog();
                showComposeFailed(failedIndexes);
            }

            @Override
            public void onProgress(int success, int fail, int total) {
                progressDialog.showDialog(false, String.format(Locale.getDefault(), "音频已合成%d/%d/%d", success, fail, total));
            }

            @Override
            public void onComplete() {
                // Clips are removed first; otherwise a repeated compose would append a second copy
                // of every segment after the first.
                voiceTrack.removeAllClips();
                appendClipsToTimeline();
                composeAndExport(progressDialog, callback);
            }
        });

    }

    private void showComposeFailed(List<Integer> indexes) {
        // Sorts the 0-based list positions in place and shows them 1-based, so [2, 0] becomes
        // "第1,3段…". The dialog is created once and reused for later failures.
        Collections.sort(indexes);
        if (composeFailDialog == null) {
            composeFailDialog = new CommonSingleDialog(this);
        }
        StringBuilder builder = new StringBuilder();
        builder.append("第");
        for (int i = 0; i < indexes.size(); i++) {
            builder.append(indexes.get(i) + 1);
            if (i < indexes.size() - 1) {
                builder.append(",");
            }
        }
        builder.append("段音频合成失败，请更换其他声优 进行尝试合成~ （点击“试听音频”确认是否能够成功合成）");
        composeFailDialog.setTexts("合成音频失败", builder.toString(), "确定");
        composeFailDialog.show();
    }

    private void appendClipsToTimeline() {
        // Appends each item's composed file in list order with its speed and optional tone effect,
        // then fits the background to the voice length. The first file the track rejects stops the
        // loop, leaving later items off the timeline.
        for (MultiVoiceResult result : voiceAdapter.getData()) {
            NvsAudioClip audioClip = voiceTrack.appendClip(result.getComposedPath());
            if (audioClip == null) {
                ToastUtils.showShort("音频异常");
                break;
            }
            audioClip.changeSpeed(result.getSpeed(), true);
            if (!TextUtils.isEmpty(result.getToneId())) {
                audioClip.appendFx(result.getToneId());
            }
        }

        // 背景音乐比配音长则裁掉，短则循环补齐
        while (bgAudioTrack.getClipCount() > 1) {
            bgAudioTrack.removeClip(bgAudioTrack.getClipCount() - 1, false);
        }
        // A longer background is cut to exactly the voice duration from its trim-in; for example,
        // trim-in 2 s with 30 s of voice sets the trim-out to 32 s.
        if (bgAudioTrack.getDuration() > voiceTrack.getDuration()) {
            NvsClip clipByIndex = bgAudioTrack.getClipByIndex(0);
            clipByIndex.changeTrimOutPoint(clipByIndex.getTrimIn() + voiceTrack.getDuration(), false);
        } else {
            if (bgAudioTrack.getClipCount() > 0 && bgAudioTrack.getDuration() < voiceTrack.getDuration()) {
                NvsClip clipByIndex = bgAudioTrack.getClipByIndex(0);
                long duration = voiceTrack.getDuration();
                long audioDuration = bgAudioTrack.getDuration();
                // Each pass appends a copy of the first clip's trimmed range, shortened to the
                // remaining gap when that gap is smaller. For example, with 25 s of voice and a 10
                // s clip, the first copy brings the total to 20 s, a 5 s copy brings it to 25 s,
                // and the loop stops. Gaps of 10 ms or less are left.
                while (duration - audioDuration > 10_000) {
                    long difference = duration - audioDuration;
                    long currentLength = clipByIndex.getTrimOut() - clipByIndex.getTrimIn();
                    long newLength = difference - currentLength;
                    long trimOut = Math.max(0, -newLength);
                    bgAudioTrack.appendClip(clipByIndex.getFilePath(), clipByIndex.getTrimIn(), clipByIndex.getTrimOut() - trimOut);
                    duration = voiceTrack.getDuration();
                    audioDuration = bgAudioTrack.getDuration();
                }
            }
        }
    }

    private void composeItem(int total, MultiVoiceResult item, ComposeCallback callback) {
        // Submits one text with its voice, emotion role and style at a fixed rate of 0.5; the
        // item's own speed is applied later through changeSpeed on its clip. total is the number
        // of items in this batch, not the list size.
        RecognitionCallback recognitionCallback = new AbstractRecognitionCallback() {
            @Override
            public void onStart() {
                failedIndexes.add(voiceAdapter.getData().indexOf(item));
                callback.onProgress(composedCount.get(), failedIndexes.size(), total);

                int reported = failedIndexes.size() + composedCount.get();
                if (reported >= total) {
                    callback.onFailed();
                }
            }

            @Override
            public void onFailed() {
                failedIndexes.add(voiceAdapter.getData().indexOf(item));
                callback.onProgress(composedCount.get(), failedIndexes.size(), total);
                int reported = failedIndexes.size() + composedCount.get();
                if (reported >= total) {
                    callback.onFailed();
                }
            }

            @Override
            public void onSuccess(String path) {
                // A success counts only if the SDK can read media info from the file; unreadable
                // output is recorded as a failure. With 3 items, two readable and one not, the
                // reports reach 2 + 1 = 3 and onFailed fires instead of onComplete.
                if (NvsStreamingContext.getAVInfoFromFile(path, 0) != null) {
                    composedCount.addAndGet(1);
                    item.setComposedInfo(path);
                } else {
                    failedIndexes.add(voiceAdapter.getData().indexOf(item));
                }
                callback.onProgress(composedCount.get(), failedIndexes.size(), total);
                if (composedCount.get() >= total) {
                    callback.onComplete();
                } else if (!failedIndexes.isEmpty()) {
                    int reported = failedIndexes.size() + composedCount.get();
                    if (reported >= total) {
                        callback.onFailed();
                    }
                }
            }
        };

        new Text2AudioBuilder(item.getText(), getLifecycle())
                .setVoice(item.getVoice()).setSpeechRate(0.5f)
                .setVoiceRole(item.getVoiceRoleId()).setVoiceStyle(item.getStyleId())
                .build().start(recognitionCallback);
    }

    private void composeAll(ComposeCallback callback) {
        // Only items reporting needCompose are submitted. If none do, onComplete runs at once with
        // the composed files from earlier runs. failedIndexes is cleared before that check, and
        // composedCount only after it.
        failedIndexes.clear();
        List<MultiVoiceResult> items = new ArrayList<>();
        for (int i = 0; i < voiceAdapter.getItemCount(); i++) {
            MultiVoiceResult item = voiceAdapter.getItem(i);
            if (item.needCompose()) {
                items.add(item);
            }
        }
        if (items.isEmpty()) {
            callback.onComplete();
            return;
        }
        composedCount.set(0);
        callback.onSubmit();
        for (int i = 0; i < items.size(); i++) {
            MultiVoiceResult item = items.get(i);
            composeItem(items.size(), item, callback);
        }
    }

    /**
     * Single-request variant used by the preview; it sends the same fields and fixed rate as
     * composeItem.
     */
    private void requestAudioCompose(String text, String voice, String voiceRoleId, String style, RecognitionCallback callback) {
        new Text2AudioBuilder(text, getLifecycle())
                .setVoice(voice).setVoiceRole(voiceRoleId).setVoiceStyle(style)
                .setSpeechRate(0.5f)
                .build().start(callback);
    }

    private void composeAndExport(LoadingDialogHolder dialog, ResultCallback callback) {
        // Mixes only the voice and background tracks into a timestamp-named mp3 in the cache dir;
        // the trial-sound track is not passed to the mixer. The log converts the duration from
        // microseconds by dividing by 1,000,000, so 12,500,000 shows "12.50s".
        dialog.showDialog(false, "合成中");
        File audioOutputPath = new File(FileCacheDir.getFileCacheDir(), System.currentTimeMillis() + "compose.mp3");
        long composeStart = System.currentTimeMillis();
        AudioMixer.mixTracks(audioOutputPath.getAbsolutePath(), voiceTrack, bgAudioTrack, new MixListener() {
            @Override
            public void onSuccess() {
                long composeEnd = System.currentTimeMillis();
                LogUtils.i(String.format(Locale.getDefault(), "音频数量:%d", voiceTrack.getClipCount()) + String.format(Locale.getDefault(), " 音频总时长:%.2fs", voiceTrack.getDuration() / 1_000_000f) + String.format(Locale.getDefault(), " 合成用时:%sms", (composeEnd - composeStart)));
                dialog.dismissDialog();
                callback.onResult(audioOutputPath.getAbsolutePath());
            }

            @Override
            public void onError() {
                dialog.dismissDialog();
                NvsStreamingContext.getInstance().setCompileCallback(null);
                ToastUtils.showShort("合成异常");
            }
        });
    }

    private void setBgMusic(long start, long end, float volume, String path) {
        // Replaces the background with one clip at position 0, trimmed from start to end after
        // multiplying by 1000; for example, 1500 becomes 1,500,000. The volume goes equally to
        // both channels, and a null path just clears the track.
        bgAudioTrack.removeAllClips();
        if (path != null) {
            NvsClip nvsClip = bgAudioTrack.addClip(path, 0, start * 1000, end * 1000);
            if (nvsClip != null) {
                nvsClip.setVolumeGain(volume, volume);
            }
        }
    }

    public void saveDraft() {
        // Captures the whole screen to a JPEG in the cache dir, which becomes the cover of a newly
        // registered draft.
        Bitmap bitmap = ImageUtils.view2Bitmap(binding.getRoot());
        String path = new File(getCacheDir(), "capture.jpg").getAbsolutePath();
        ImageUtils.save(bitmap, path, Bitmap.CompressFormat.JPEG);

        MultiVoiceDraft draft = new MultiVoiceDraft();
        draft.draftList = voiceAdapter.getData();
        // Only the first background clip is saved, with trim points divided by 1000 to match
        // setBgMusic's input and the left channel's gain as the volume, or 1 when the clip has no
        // gain object.
        if (bgAudioTrack.getClipCount() > 0) {
            NvsClip clipByIndex = bgAudioTrack.getClipByIndex(0);
            draft.bgAudioPath = clipByIndex.getFilePath();
            draft.bgTrimStart = clipByIndex.getTrimIn() / 1000;
            draft.bgTrimEnd = clipByIndex.getTrimOut() / 1000;
            NvsVolume volumeGain = clipByIndex.getVolumeGain();
            if (volumeGain != null) {
                draft.bgVolume = volumeGain.leftVolume;
            } else {
                draft.bgVolume = 1f;
            }
        }

        String json = new Gson().toJson(draft);
        // The first save names the draft by the current time, stores the JSON under that name as
        // both store and key, and adds it to the draft list. Later saves only overwrite the JSON
        // under the same name.
        if (draftName == null) {
            draftName = "draft_" + System.currentTimeMillis();
            PrefsStore prefsStore = PrefsStore.of(draftName);
            prefsStore.putString(draftName, json);

            VideoDraft videoDraft = new VideoDraft();
            videoDraft.setName("多人配音_" + draftName);
            videoDraft.setSpName(draftName);
            videoDraft.setCanShare(false);
            videoDraft.setCoverImgPath(path);
            videoDraft.setType(VideoDraft.Type.MULTI_TEXT_TO_SPEECH);
            videoDraft.setDurationS(0f);
            videoDraft.setVersionId("1");
            DraftUtils.INSTANCE.addDraft(videoDraft);
        } else {
            PrefsStore prefsStore = PrefsStore.of(draftName);
            prefsStore.putString(draftName, json);
        }
    }

    private void clearAll() {
        voiceAdapter.clearItems();
    }

    // 合成并试听
    private void submitCompose() {
        // 判断所有都没有内容
        if (voiceAdapter.getItemCount() == 0) {
            ToastUtils.showShort("请添加需要配音的文字");
            return;
        }

        for (MultiVoiceResult item : voiceAdapter.getData()) {
            String text = item.getText();
            if (text == null || text.length() < 3) {
                ToastUtils.showShort("最少需输入3个字符哦");
                return;
            }
        }
        LoadingDialogHolder progressDialog = new LoadingDialogHolder(this, this);
        progressDialog.showCancelable(false);
        saveDraft();
        composeAll(new ComposeCallback() {
            @Override
            public void onSubmit() {
                progressDialog.showDialog(false, "提交任务");
            }

            @Override
            public void onFailed() {
                progressDialog.dismissDialog();
                showComposeFailed(failedIndexes);
            }

            @Override
            public void onProgress(int success, int fail, int total) {
                progressDialog.showDialog(false, String.format(Locale.getDefault(), "音频已合成%d/%d/%d", success, fail, total));
            }

            @Override
            public void onComplete() {
                voiceTrack.removeAllClips();
                // The download is asynchronous, so the timeline starts playing first;
                // fillRepeatTrack later pauses and resumes playback around the track change.
                downloadBgVoice();
                progressDialog.showDialog(false, "合成中");
                appendClipsToTimeline();
                playTimeline();
                progressDialog.dismissDialog();
            }
        });
    }

    private void playTimeline() {
        NvsStreamingContext.getInstance().playbackTimeline(timeline, 0, timeline.getDuration(), 0, true, 0);
    }

    private void previewSelected() {
        // Needs selectedResult, which is set whenever the preview button is visible. Speed is not
        // part of the cache key because playComposedAudio applies it to the clip at play time.
        String voice = selectedResult.getVoice();
        String voiceRoleId = selectedResult.getVoiceRoleId();
        String styleId = selectedResult.getStyleId();
        // 配置未变时直接播放上次的试听音频
        if (!TextUtils.isEmpty(composedAudioPath) && TextUtils.equals(lastVoice, voice) && TextUtils.equals(lastVoiceRoleId, voiceRoleId) && TextUtils.equals(lastStyleId, styleId)) {
            playComposedAudio();
            return;
        }
        LoadingDialogHolder loading = new LoadingDialogHolder(this, this);
        loading.showCancelable(false);
        RecognitionCallback callback = new AbstractRecognitionCallback() {
            @Override
            public void onStart() {
                loading.dismissDialog();
                ToastUtils.showShort("音频下载失败");
            }

            @Override
            public void onFailed() {
                composedAudioPath = null;
                loading.dismissDialog();
                ToastUtils.showShort("音频下载失败");
            }

            @Override
            public void onSuccess(String path) {
                composedAudioPath = path;
                playComposedAudio();
                loading.dismissDialog();
            }
        };
        // The cache keys are recorded right after submitting, before any result; a failure clears
        // composedAudioPath, so those keys cannot reuse a missing file.
        requestAudioCompose(selectedResult.getText(), voice, voiceRoleId, styleId, callback);
        lastVoice = voice;
        lastVoiceRoleId = voiceRoleId;
        lastStyleId = styleId;
    }

    private void playComposedAudio() {
        // Track 0 is voiceTrack, so a preview removes the composed segments from the timeline; the
        // next compose rebuilds them in its onComplete.
        NvsAudioTrack audioTrack = timeline.getAudioTrackByIndex(0);
        if (audioTrack == null) {
            ToastUtils.showShort("音频异常，无法播放");
            return;
        }
        audioTrack.removeAllClips();
        NvsClip clip = audioTrack.appendClip(composedAudioPath);
        if (clip == null) {
            ToastUtils.showShort("音频异常，无法播放");
            return;
        }
        clip.changeSpeed(selectedResult.getSpeed(), true);
        NvsStreamingContext.getInstance().playbackTimeline(timeline, 0, timeline.getDuration(),
                0, true, 0);
    }

    // 添加文本
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                if (data == null) return;
                String content = data.getStringExtra("CONTENT");

                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showLong("请输入需要新增的文字");
                    return;
                }
                // Splits on CR or LF. A CRLF pair yields an empty piece that the isEmpty check
                // skips, so "a\r\nb" adds two items.
                String[] lines = content.split("[\n\r]");
                List<MultiVoiceResult> items = new ArrayList<>();
                int itemCount = voiceAdapter.getItemCount();
                MultiVoiceResult last = null;
                if (itemCount > 0) {
                    last = voiceAdapter.getItem(itemCount - 1);
                }
                for (String line : lines) {
                    if (!TextUtils.isEmpty(line)) {
                        // 沿用最后一条的配音设置
                        MultiVoiceResult multiVoiceResult = null;
                        if (last != null) {
                            try {
                                multiVoiceResult = last.clone();
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }
                        // Used when the list was empty or the clone failed: the default voice at
                        // 1.0x, with a role built from the default fields so its ex_info still
                        // enables the emotion picker.
                        if (multiVoiceResult == null) {
                            multiVoiceResult = new MultiVoiceResult();
                            multiVoiceResult.setVoice(defaultVoice);
                            multiVoiceResult.setVoiceIcon(defaultVoiceIcon);
                            multiVoiceResult.setVoiceName(defaultVoiceName);
                            multiVoiceResult.setSpeed(1.0f);
                            multiVoiceResult.setToneName("无");
                            VoiceRole role = new VoiceRole();
                            role.setRemain(defaultVoice);
                            role.setName(defaultVoiceName);
                            role.setIcon_url(defaultVoiceIcon);
                            role.ex_info = defaultVoiceExInfo;
                            multiVoiceResult.setRole(role);
                        }
                        multiVoiceResult.setText(line);
                        items.add(multiVoiceResult);
                    }
                }
                voiceAdapter.addData(items);
                binding.rvContent.setVisibility(View.VISIBLE);
                binding.layoutActions.setVisibility(View.VISIBLE);
            } else if (requestCode == 1) {
                finish();
            }
        }
    }

    // 切换角色
    private void changeVoiceRole() {
        // Applies the picked role to the single selection, or else to every batch item. Speed is
        // reset to 1 and the emotion role and style are cleared. A toast then depends on remain:
        // prefixes "ms_" and "BV" get none, a plain number such as "-3" or "12.5" gets the
        // pause/delay/reading notice, and anything else gets the pause notice.
        if (selectedResult != null) {
            VoiceActorDialog2 dialog = VoiceActorDialog2.newInstance(selectedResult, new VoiceActorDialog.RoleSelectListener() {
                @Override
                public void onRoleSelected(VoiceRole role) {
                    if (selectedResult != null) {
                        selectedResult.setRole(role);
                        selectedResult.setVoiceIcon(role.getIcon_url());
                        selectedResult.setVoice(role.getRemain());
                        selectedResult.setVoiceName(role.getName());
                        selectedResult.setSpeed(1f);
                        selectedResult.setVoiceRoleId(null);
                        selectedResult.setVoiceRole(null);
                        selectedResult.setStyle(null);
                        selectedResult.setStyleId(null);
                        showResultInfo(selectedResult);
                        String remain = role.getRemain();
                        boolean matches = Pattern.compile("-?\\d+(\\.\\d+)?").matcher(remain).matches();
                        if (remain.startsWith("ms_")) {
                            // 此类声优无需提示
                        } else if (matches) {
                            ToastUtils.showShort("当前声优暂不支持停顿、延迟、多音字功能");
                        } else if (remain.startsWith("BV")) {
                            // 此类声优无需提示
                        } else {
                            if (remain.startsWith("tg_")) {
                                ToastUtils.showShort("当前声优暂不支持停顿功能");
                            } else {
                                ToastUtils.showShort("当前声优暂不支持停顿功能");
                            }
                        }
                        voiceAdapter.notifyDataSetChanged();
                    }
                }
            });
            dialog.show(getSupportFragmentManager());
        } else {
            if (!selectedResults.isEmpty()) {
                VoiceActorDialog2 dialog = VoiceActorDialog2.newInstance(selectedResults.get(0), new VoiceActorDialog.RoleSelectListener() {
                    @Override
                    public void onRoleSelected(VoiceRole role) {
                        if (!selectedResults.isEmpty()) {
                            for (MultiVoiceResult result : selectedResults) {
                                result.setRole(role);
                                result.setVoiceIcon(role.getIcon_url());
                                result.setVoice(role.getRemain());
                                result.setVoiceName(role.getName());

                                result.setVoiceRoleId(null);
                                result.setVoiceRole(null);
                                result.setStyle(null);
                                result.setStyleId(null);
                                result.setSpeed(1f);


                            }
                            showResultInfo(selectedResults.get(0));
                            String remain = role.getRemain();
                            boolean matches = Pattern.compile("-?\\d+(\\.\\d+)?").matcher(remain).matches();
                            if (remain.startsWith("ms_")) {
                                // 此类声优无需提示
                            } else if (matches) {
                                ToastUtils.showShort("当前声优暂不支持停顿、延迟、多音字功能");
                            } else if (remain.startsWith("BV")) {
                                // 此类声优无需提示
                            } else {
                                if (remain.startsWith("tg_")) {
                                    ToastUtils.showShort("当前声优暂不支持停顿功能");
                                } else {
                                    ToastUtils.showShort("当前声优暂不支持停顿功能");
                                }
                            }
                            voiceAdapter.notifyDataSetChanged();
                        }
                    }
                });
                dialog.show(getSupportFragmentManager());
            }
        }
    }

    private void openMusicSelector() {
        // Requires at least one item. The dialog is seeded with the last choice and opens the
        // library directly when nothing has been picked yet. The result is stored in the bg fields
        // and applied through setBgMusic.
        int itemCount = voiceAdapter.getData().size();
        if (itemCount > 0) {
            CutMusicDialog.CutMusicBuilder builder = new CutMusicDialog.CutMusicBuilder();
            builder.setMaxTrim(3600000L)
                    .setAudioPath(bgAudioPath)
                    .setTrimStart(bgTrimStart)
                    .setTrimEnd(bgTrimEnd)
                    .setVolume(bgVolume);
            if (TextUtils.isEmpty(bgAudioPath)) {
                builder.setToLibrary(true);
            }

            builder.setListener(new CutMusicDialog.CutResultListener() {
                @Override
                public void onMusicSelected(long trimStart, long trimEnd, float volume, String audioName, String bgAudioPath) {
                    NewMultiText2AudioActivity.this.bgTrimStart = trimStart;
                    NewMultiText2AudioActivity.this.bgTrimEnd = trimEnd;
                    NewMultiText2AudioActivity.this.bgAudioPath = bgAudioPath;
                    NewMultiText2AudioActivity.this.bgVolume = volume;
                    setBgMusic(trimStart, trimEnd, volume, NewMultiText2AudioActivity.this.bgAudioPath);
                }

                @Override
                public void onSelectNothing() {

                }
            });
            CutMusicDialog dialog = builder.build();
            dialog.show(getSupportFragmentManager());
        } else {
            ToastUtils.showShort("请先添加文本");
        }
    }

    private void setEditPanelVisible(boolean isEdit) {
        // Edit mode swaps the action bar for the edit bar and turns the adapter's auto focus off;
        // leaving edit mode reverses both.
        if (isEdit) {
            binding.layoutEditBar.setVisibility(View.VISIBLE);
            binding.layoutActions.setVisibility(View.GONE);
            voiceAdapter.setAutoFocus(false);
            voiceAdapter.setEditMode(true);
        } else {
            binding.layoutEditBar.setVisibility(View.GONE);
            binding.layoutActions.setVisibility(View.VISIBLE);
            voiceAdapter.setAutoFocus(true);
            voiceAdapter.setEditMode(false);
        }
    }

    private void showSpeedPicker() {
        // Opens with the current speed of the single selection, or else of the first batch item;
        // the result goes to applySpeed or applySpeedToList accordingly.
        if (selectedResult != null) {
            SpeedDialog dialog = SpeedDialog.newInstance(selectedResult.getSpeed(), new SpeedDialog.OnSpeedSelectedListener() {
                @Override
                public void onSpeedSelected(float speed) {
                    applySpeed(speed);
                }

            });
            dialog.show(getSupportFragmentManager());
        } else {
            if (!selectedResults.isEmpty()) {
                SpeedDialog dialog = SpeedDialog.newInstance(selectedResults.get(0).getSpeed(), new SpeedDialog.OnSpeedSelectedListener() {
                    @Override
                    public void onSpeedSelected(float speed) {
                        applySpeedToList(speed);
                    }
                });
                dialog.show(getSupportFragmentManager());
            }
        }
    }

    private void applySpeed(float speed) {
        if (selectedResult != null) {
            selectedResult.setSpeed(speed);
            binding.tvSpeedValue.setText(String.format(Locale.getDefault(), "%.1fx语速", speed));
        }
        voiceAdapter.notifyDataSetChanged();
    }

    private void applySpeedToList(float speed) {
        // Sets the speed on every batch item and shows it once in the settings bar, for example
        // "0.8x语速".
        if (!selectedResults.isEmpty()) {
            for (MultiVoiceResult voiceResult : selectedResults) {
                voiceResult.setSpeed(speed);
            }
            binding.tvSpeedValue.setText(String.format(Locale.getDefault(), "%.1fx语速", speed));
        }
        voiceAdapter.notifyDataSetChanged();
    }

    private void openEmotionPicker() {
        // Emotion needs the role's ex_info, which is passed into the style dialog; without it, a
        // toast explains there is no support. A null role id or style id from the dialog shows the
        // default-emotion label instead of "role/style".
        if (selectedResult != null) {
            String exInfo = null;
            if (selectedResult.getRole() != null) {
                exInfo = selectedResult.getRole().ex_info;
            }
            if (TextUtils.isEmpty(exInfo)) {
                ToastUtils.showShort("当前声优暂不支持情绪配音");
                return;
            }
            RoleStyleDialog dialog = RoleStyleDialog.newInstance(selectedResult.getVoiceRoleId(), selectedResult.getStyleId(), exInfo, new RoleStyleDialog.OnRoleStyleListener() {
                @Override
                public void onSelected(String roleId, String roleName, String styleId, String styleName) {
                    if (selectedResult != null) {
                        selectedResult.setVoiceRoleId(roleId);
                        selectedResult.setVoiceRole(roleName);
                        selectedResult.setStyle(styleName);
                        selectedResult.setStyleId(styleId);
                        if (roleId != null && styleId != null) {
                            binding.tvStyle.setText(String.format(Locale.getDefault(), "%s/%s", roleName, styleName));
                        } else {
                            binding.tvStyle.setText("默认情绪");
                        }
                        voiceAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onComplete() {
                    // 切换完毕
                    voiceAdapter.notifyDataSetChanged();

                }
            });
            dialog.show(getSupportFragmentManager());
        } else {
            if (!selectedResults.isEmpty()) {
                String exInfo = null;
                if (selectedResults.get(0).getRole() != null) {
                    exInfo = selectedResults.get(0).getRole().ex_info;
                }
                if (TextUtils.isEmpty(exInfo)) {
                    ToastUtils.showShort("当前声优暂不支持情绪配音");
                    return;
                }
                RoleStyleDialog dialog = RoleStyleDialog.newInstance(selectedResults.get(0).getVoiceRoleId(), selectedResults.get(0).getStyleId(), exInfo, new RoleStyleDialog.OnRoleStyleListener() {
                    @Override
                    public void onSelected(String roleId, String roleName, String styleId, String styleName) {
                        if (!selectedResults.isEmpty()) {
                            for (MultiVoiceResult result : selectedResults) {
                                result.setVoiceRoleId(roleId);
                                result.setVoiceRole(roleName);
                                result.setStyle(styleName);
                                result.setStyleId(styleId);
                            }
                            if (roleId != null && styleId != null) {
                                binding.tvStyle.setText(String.format(Locale.getDefault(), "%s/%s", roleName, styleName));
                            } else {
                                binding.tvStyle.setText("默认情绪");
                            }
                            voiceAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // 切换完毕
                        voiceAdapter.notifyDataSetChanged();
                    }
                });
                dialog.show(getSupportFragmentManager());
            } else {
                ToastUtils.showShort("请先选择声优");
            }
        }


    }

    // 未付费的试用声优需要叠加提示音
    private void downloadBgVoice() {
        if (!needsPayment()) {
            return;
        }
        VoiceRole paidRole = findPaidRole();
        if (paidRole == null) {
            return;
        }
        // Downloads the priciest sale role's bg_voice_url into the cache dir, cancelling other
        // downloads first; on success, the first returned file fills the trial-sound track.
        DownloadRequest request = DownloadRequest.newDirRequest(paidRole.getBg_voice_url(), FileCacheDir.getFileCacheDir().getAbsolutePath());
        DefaultDownloadListener listener = new DefaultDownloadListener() {
            @Override
            public void onSuccess(List<DownloadRequest> requests) {
                File file = requests.get(0).getFile();
                if (file != null) {
                    fillRepeatTrack(file.getAbsolutePath());
                }
            }
        };
        DownloadManager manager = new DownloadManager.DownloadBuilder(request)
                .cancelAll()
                .setListener(listener)
                .build();
        manager.start(this);
    }

    private void fillRepeatTrack(String file) {
        // The playback state is captured before pausing, so only a preview that was running is
        // restarted, from its current position.
        boolean paused = NvsStreamingContext.getInstance().isPlaybackPaused();
        boolean playing = !paused;
        NvsStreamingContext.getInstance().pausePlayback();
        repeatTrack.removeAllClips();
        if (TextUtils.isEmpty(file)) {
            return;
        }
        // 2 秒处放一次，之后每 9 秒重复
        repeatTrack.addClip(file, 2_000_000L);
        // Beyond the clip at 2 s, one copy is placed at each 9 s multiple below the voice length.
        // For example, 30 s of voice gives 30 / 9 = 3, so copies land at 9 s and 18 s.
        for (int i = 1; i < voiceTrack.getDuration() / 9_000_000L; i++) {
            repeatTrack.addClip(file, 9_000_000L * i);
        }
        if (playing) {
            long timelineCurrentPosition = NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline);
            NvsStreamingContext.getInstance().playbackTimeline(timeline, timelineCurrentPosition,
                    timeline.getDuration(),
                    0, false,
                    0);
        }
    }

    @Override
    public void onBackPressed() {
        // The discard question goes through a dialog whose negative action does nothing and whose
        // positive result goes to a NewMultiText2AudioFinishCallback holding this activity.
        MessageDialogFragment dialog = MessageDialogFragment.newMessageDialog("确定要放弃编辑么")
                .setTitle("小助手提醒您")
                .setNegativeListener(NewMultiText2AudioCancelAction.instance);
        dialog.showWithListener(getSupportFragmentManager(), new NewMultiText2AudioFinishCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the binding must exist for initData and initView, and the timeline tracks
        // and adapter must exist before loadDraft fills the list and background.
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.ts_activity_new_multi_text2_audio);
        initData();
        initView();
        loadDraft();
    }

    @Override
    public void onDestroy() {
        // Detaches the timeline from the shared streaming context and disposes the role request,
        // so its callbacks no longer touch this screen.
        KeyboardUtils.hideSoftInput(this);
        NvsStreamingContext.getInstance().removeTimeline(timeline);
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
            disposable = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared streaming context so preview audio stops while the screen is not in
        // front.
        NvsStreamingContext.getInstance().pausePlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes isVip asynchronously on every resume. It also reports the priciest sale role's
        // gold number, whether its sales mode is "2", and its id to the provider.
        VoiceRole role = findPaidRole();
        MainSubscribeTextSpeech textSpeech = (MainSubscribeTextSpeech) ARouter.getInstance().build("/main_provider/TextSpeech").navigation();
        if (textSpeech != null) {
            textSpeech.getUserVipInfo(new MainSubscribeTextSpeech.UserVipInfoListener() {
                @Override
                public void onVipInfo(boolean isVip) {
                    NewMultiText2AudioActivity.this.isVip = isVip;
                }

                @Override
                public void onFailed() {
                    ToastUtils.showLong("会员信息获取失败～");
                }
            });
            if (role != null) {
                textSpeech.onResume(this, role.getGoldNum(), "2".equals(role.getSales_mode()), role.getId());
            }
        }
    }

    // The cancel button of the discard dialog does nothing
    static void onDialogCanceled() {
    }
}
