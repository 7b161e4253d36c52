/*
 * Provides a text-to-speech editing screen. The user enters text by typing, pasting or
 * transcribing trimmed audio, inserts pause and polyphone tags from a toolbar, and picks a voice
 * role, emotion, speed and background music. A preview synthesizes a clip into slot 0 of
 * AudioTimelinePlayer and plays it. Submitting passes through a payment gate first: a fee quote in
 * long-text mode, or paid-role verification in short-text mode. It then synthesizes the full text
 * and exports a mixed mp3 whose path goes to a ResultCallback. Any edit or settings change clears
 * generatedFilePath, hasFreshResult or payPending, so a stale preview or an old payment
 * confirmation is not reused.
 */
package com.brareto.speech.multivoice;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meicam.sdk.NvsStreamingContext;
import com.brareto.audio_compose.j.AbstractTranscribeCallback;
import com.brareto.audio_compose.j.TranscriberFactory;
import com.brareto.audio_compose.audio2text.model.ResponseTextFromAudio;
import com.brareto.audio_compose.k.AbstractRecognitionCallback;
import com.brareto.audio_compose.tts.Text2AudioBuilder;
import com.brareto.middle.download.DefaultDownloadListener;
import com.brareto.middle.download.DownloadManager;
import com.brareto.network.Http;
import com.brareto.network.optional.download.DownloadRequest;
import com.brareto.network.template.result.MainBaseResult;
import com.brareto.network.template.result.MainDataSubscriber;
import com.brareto.network.template.result.MainRawSubscriber;
import com.brareto.network.template.result.MainResult;
import com.brareto.pay.net.PayInterface;
import com.brareto.route.provider.ssvideo.SSVideoMainProvider;
import com.brareto.route.provider.text_speech.MainSubscribeTextSpeech;
import com.brareto.simple_music_selector.dialog.CutMusicDialog;
import com.brareto.speech.ModuleAppUtil;
import com.brareto.speech.R;
import com.brareto.speech.adapter.PolyphoneAdapter;
import com.brareto.speech.adapter.VoiceDelayAdapter;
import com.brareto.speech.audiomix.MixListener;
import com.brareto.speech.bean.Constants;
import com.brareto.speech.bean.VoiceRole;
import com.brareto.speech.bean.VoiceSortType;
import com.brareto.speech.callback.SpeechCallback;
import com.brareto.speech.databinding.FragmentSingleTextSpeechBinding;
import com.brareto.speech.image.AudioPlayer;
import com.brareto.speech.image.AudioTrimmer;
import com.brareto.speech.image.FileCacheDir;
import com.brareto.speech.image.PaidRoleRegistry;
import com.brareto.speech.image.PinyinUtil;
import com.brareto.speech.net.ApiCombine;
import com.brareto.speech.net.PayCheckCallback;
import com.brareto.speech.net.mc.MCTextSpeechInterface;
import com.brareto.speech.dialog.RoleStyleDialog;
import com.brareto.speech.dialog.SpeedDialog;
import com.brareto.speech.dialog.VoiceActorDialog;
import com.brareto.speech.ui.acitivity.ResultCallback;
import com.brareto.speech.ui.acitivity.ResultCallbackRegistry;
import com.brareto.ss_stats.stats_inter.VocalOverArtistStats;
import com.brareto.stats.Stats;
import com.brareto.stats.abs.VoiceComposeStats;
import com.brareto.ui.dialog.LoadingDialogHolder;
import com.brareto.ui.dialog.MessageDialogFragment;
import com.brareto.utils_standard.util.ClickUtils;
import com.brareto.utils_standard.util.DensityUtil;
import com.brareto.utils_standard.util.KeyboardUtils;
import com.brareto.utils_standard.util.LogUtils;
import com.brareto.utils_standard.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Implements ResultCallbackRegistry through submit, so CostFeeSubscriber and PayChoiceListener can
 * restart the flow; the package-private fields below are read and written by those classes.
 */
public class SingleTextSpeechFragment extends Fragment implements ResultCallbackRegistry {

    /**
     * Set in onCreateView; CostFeeSubscriber reads the editor length from it to price long text.
     */
    FragmentSingleTextSpeechBinding binding;
    /**
     * Shown and dismissed only while voice types and roles load.
     */
    LoadingDialogHolder loadingHolder;

    private boolean isVip;
    private boolean hasWaterMark;
    private String initialText;
    private AudioTimelinePlayer audioPlayer;
    private VoiceRole voiceRole;
    private String emotionCode;
    private String emotionSubCode;
    /**
     * Limit for short-text mode; applyVoiceRole raises it to the role's word count but never below
     * 600.
     */
    private int maxCharCount = 600;
    /**
     * Applied to clip 0 of the player before each preview and compose, and shown by applySpeed.
     */
    private float speechRate = 1.0F;
    /**
     * 缓存最近一次合成的音频路径，避免重复合成
     */
    private String generatedFilePath;
    /**
     * 标记 generatedFilePath 是否为最近一次试听合成的结果
     */
    private boolean hasFreshResult = false;
    /**
     * 标记已通过支付确认，合成时跳过付费校验避免重复扣费
     */
    boolean payPending = false;
    /**
     * 长文本模式选中的付费条数，dispatchSynthesis 选费后赋值，消耗时扣款用
     */
    int payCount = -1;
    /**
     * Kept so onDestroy can dispose the role request if it is still running.
     */
    private Disposable voiceRoleDisposable;
    /**
     * True only while the polyphone panel is open; the keyboard listener then keeps the toolbar
     * instead of switching back to the bottom bar.
     */
    private boolean isTagMode = false;
    PolyphoneAdapter tagAdapter;
    /**
     * Shown by dispatchSynthesis and dismissed by CostFeeSubscriber; created in onViewCreated with
     * the fragment as lifecycle owner, unlike the per-call holders that use the view lifecycle
     * owner.
     */
    LoadingDialogHolder pageLoadingHolder;

    private void onEmotionClick(View v) {
        showEmotionDialog();
    }

    /**
     * Run by synthesizeAndPlay only after a clip has been checked and loaded into the player.
     */
    private interface RetryAction {
        void run();
    }

    private void onSpeedClick(View v) {
        showSpeedDialog();
    }

    private void onAudioExtractClick(View v) {
        // Pauses first so the preview doesn't keep playing behind the extraction dialog.
        audioPlayer.pause();
        showCutDialog();
    }

    private void onPasteClick(View v) {
        // Clipboard text is appended to the end, not inserted at the cursor; only the first clip
        // item is used, and an item without text adds nothing.
        StringBuilder sb = new StringBuilder(binding.etContent.getText().toString());
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm.hasPrimaryClip()) {
            CharSequence clipText = cm.getPrimaryClip().getItemAt(0).getText();
            if (clipText != null) {
                sb.append(clipText.toString());
            }
        }
        // setText fires the TextWatcher, which clears the cached preview and pending payment.
        binding.etContent.setText(sb.toString());
    }

    private void onClearClick(View v) {
        showClearConfirm();
    }

    /**
     * 在编辑区光标位置插入标签文本 [tag]
     */
    private void insertTag(String tag) {
        String text = "[" + tag + "]";
        // Uses the selection end, so with a range selected the tag goes after it. For example,
        // insertTag("短") adds "[短]".
        int pos = binding.etContent.getSelectionEnd();
        binding.etContent.getText().insert(pos, text);
    }

    /**
     * 在编辑区光标位置插入停顿标签文本 [x.x秒]
     */
    private void insertPauseTag(float seconds) {
        // One decimal in the default locale, so 1.5 becomes "[1.5秒]".
        String text = String.format(Locale.getDefault(), "[%.1f秒]", seconds);
        int pos = binding.etContent.getSelectionEnd();
        binding.etContent.getText().insert(pos, text);
    }

    /**
     * 播放/停止合成与预览音频的统一入口，取决于播放器当前状态
     */
    private void onPlayToggleClick(View v) {
        // One button both stops and starts: stop while playing, otherwise preview or resynthesize
        // through onPlayAction.
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause();
        } else {
            onPlayAction();
        }
    }

    /**
     * 注册播放状态监听，用于同步播放按钮文字
     */
    private void registerPlayerListener() {
        audioPlayer.setPlaybackListener(new AudioTimelinePlayer.PlaybackListener() {
            @Override
            public void onProgress(float currentSecond) {
            }

            @Override
            public void onPlaybackState(boolean playing, boolean finished) {
                // This label also replaces the "试听当前片段" text that initData sets in long-text mode
                // once the playback state changes.
                String label = playing ? "停止播放" : "合成试听";
                binding.tvPlay.setText(label);
            }
        });
    }

    /**
     * Called from the TextWatcher on every edit and from applyVoiceRole. Besides the counter, it
     * clears the cached clip and pending payment, so any text change forces a new synthesis and,
     * in long-text mode, a new fee quote. Example: 120 characters with limit 600 shows "120/600";
     * long text shows "120字".
     */
    private void updateCharCount(int length) {
        if (Constants.isLongText) {
            binding.tvWordCount.setText(String.format(Locale.getDefault(), "%d字", length));
        } else {
            binding.tvWordCount.setText(String.format(Locale.getDefault(), "%d/%d", length, maxCharCount));
        }
        generatedFilePath = null;
        hasFreshResult = false;
        payPending = false;
    }

    private void onSubmitClick(View v) {
        // Runs the whole submit flow, then, in long-text mode, charges payCount before handing
        // back the file. When the charge fails a toast shows and the result is not returned;
        // payPending is cleared only after a successful charge.
        submit(text -> {
            if (Constants.isLongText) {
                if (payCount > 0 && ModuleAppUtil.isVCoreModuleAvailable()) {

                    // The charge happens only after synthesis succeeded, using the count chosen in
                    // the payment dialog or set to 1 by dispatchSynthesis.
                    Http.create(PayInterface.class)
                            .payCoin(7, payCount, "73")
                            .subscribe(new MainRawSubscriber<MainBaseResult>() {
                                @Override
                                protected void onResult(MainBaseResult result) {
                                    payPending = false;
                                    returnResult(text);
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    super.onError(throwable);
                                    ToastUtils.showShort("扣款失败,请重试");
                                }
                            });
                } else {
                    // payCount starts at -1, so when no count is set or the module is absent the
                    // file is returned directly.
                    returnResult(text);
                }
            } else {
                returnResult(text);
            }
        });
    }



    private void applySpeed() {
        // Example: speechRate 1.0 shows "1.0x语速".
        binding.tvSpeed.setText(String.format(Locale.getDefault(), "%.1fx语速", speechRate));
        // Sets the speed on clip 0, the slot that setVoiceClip(0, …) fills, then stops playback.
        audioPlayer.setClipSpeed(0, speechRate);
        audioPlayer.stop();
        // Clearing the path means the next short-text play resynthesizes even though only the
        // speed changed.
        generatedFilePath = null;
        hasFreshResult = false;
        payPending = false;
    }

    /**
     * 选中光标前一个字符，用于多音字标注等操作
     */
    private void selectPreviousChar() {
        // Selects exactly one character so syncTagSelection reads a single character. At position
        // 0 the first character is chosen instead, which needs non-empty text; showPolyphonePanel
        // checks for that.
        if (binding.etContent.getSelectionEnd() > 0) {
            binding.etContent.setSelection(binding.etContent.getSelectionEnd() - 1, binding.etContent.getSelectionEnd());
        } else {
            binding.etContent.setSelection(0, 1);
        }
    }

    /**
     * The confirm result goes to RoleDialogCallback, which receives this fragment.
     */
    private void showClearConfirm() {
        MessageDialogFragment.newMessageDialog("是否清除目前配音文本")
                .setTitle("小美提醒您")
                .showWithListener(getFragmentManager(), new RoleDialogCallback(this));
    }

    private void setSpeed(float value) {
        // Used as the SpeedDialog callback; applySpeed also resets the player and the caches.
        speechRate = value;
        applySpeed();
    }

    /**
     * 选择并裁剪音乐片段，随后识别其中的语音并追加到文本
     */
    private void showCutDialog() {
        // Trims the chosen range to a new file and transcribes it; a trim failure or picking
        // nothing does nothing.
        CutMusicDialog.CutResultListener listener = new CutMusicDialog.CutResultListener() {
            @Override
            public void onMusicSelected(long startMs, long endMs, float volume, String musicName, String filePath) {
                AudioTrimmer.getInstance().trimAudio(filePath, startMs, endMs, new SpeechCallback() {
                    @Override
                    public void onSuccess(String trimmedPath) {
                        transcribeAudio(trimmedPath);
                    }

                    @Override
                    public void onFailed() {
                    }
                });
            }

            @Override
            public void onSelectNothing() {
            }
        };

        CutMusicDialog dialog = new CutMusicDialog.CutMusicBuilder()
                .setToLibrary(true)
                .setListener(listener)
                .build();
        dialog.show(getFragmentManager());
    }

    /**
     * Always sets an arguments Bundle, so initData finds one; without content initialText stays
     * null and setText(null) shows an empty editor.
     */
    public static SingleTextSpeechFragment newInstance() {
        Bundle args = new Bundle();
        SingleTextSpeechFragment fragment = new SingleTextSpeechFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static SingleTextSpeechFragment newInstance(String content) {
        Bundle args = new Bundle();
        // Read back under the same key in initData.
        args.putString("singleString", content);
        SingleTextSpeechFragment fragment = new SingleTextSpeechFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void playCurrent() {
        // Plays whatever clip synthesizeAndPlay just loaded.
        audioPlayer.play();
    }

    /**
     * 检测光标前后位置，判断是否为多音字标签并同步标签选择
     */
    private void syncTagSelection() {
        // Works on the current selection, which showPolyphonePanel first narrows to one character.
        String selectedText = binding.etContent.getText().toString().substring(binding.etContent.getSelectionStart(), binding.etContent.getSelectionEnd());
        // The selected single character becomes a list of candidate readings for the polyphone
        // panel.
        ArrayList<String> pinyinList = PinyinUtil.toPinyinList(selectedText);
        // Shows the character being tagged, for example "[好]".
        binding.toolbar.tvSelectedWord.setText("[" + selectedText + "]");

        if (tagAdapter != null) {
            tagAdapter.setNewInstance(pinyinList);
        }

        // 当光标后一个字符为标签开头 "[" 时，高亮当前已选中的拼音
        if (binding.etContent.getText().toString().length() > binding.etContent.getSelectionEnd()) {
            char nextChar = binding.etContent.getText().toString().charAt(binding.etContent.getSelectionEnd());
            List<String> tagData = tagAdapter.getData();
            if (String.valueOf(nextChar).equals("[")) {
                // Since the next character is '[', bracketStart is 0 here and bracketEnd is the
                // first ']' after it. Example: text "好[hao3]" with the cursor after 好 gives
                // currentPinyin "hao3".
                int selStart = binding.etContent.getSelectionEnd();
                String followingText = binding.etContent.getText().toString().substring(selStart);
                int bracketStart = followingText.indexOf('[', 0);
                if (bracketStart == -1) {
                    return;
                }
                int bracketEnd = followingText.indexOf(']', 0);
                if (bracketEnd == -1) {
                    return;
                }
                String currentPinyin = followingText.substring(bracketStart + 1, bracketEnd);
                // Stops at the first match; when nothing matches, the last iteration leaves -1.
                // With an empty candidate list the loop doesn't run and the previous selection
                // stays.
                for (int i = 0; i < tagData.size(); i++) {
                    if (tagData.get(i).equals(currentPinyin)) {
                        tagAdapter.setSelectedPosition(i);
                        break;
                    } else {
                        tagAdapter.setSelectedPosition(-1);
                    }
                }
            } else {
                tagAdapter.setSelectedPosition(-1);
            }
        } else {
            tagAdapter.setSelectedPosition(-1);
        }
    }

    /**
     * 按分类加载声优列表，取首条回填
     */
    private void fetchVoiceRoles(String typeId) {
        if (loadingHolder != null) {
            loadingHolder.showCancelable(false);
        }
        ApiCombine.create(getLifecycle())
                .getVoiceRoles(typeId, 1)
                .subscribe(new Observer<MainResult<List<VoiceRole>>>() {
                    @Override
                    public void onNext(MainResult<List<VoiceRole>> result) {
                        // data may be null, which the size check below covers.
                        List<VoiceRole> roles = result.data;
                        if (roles != null && roles.size() > 0) {
                            voiceRole = roles.get(0);
                            applyVoiceRole(voiceRole);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtils.showLong("暂无此类数据哦");
                    }

                    @Override
                    public void onComplete() {
                        if (loadingHolder != null) loadingHolder.dismissDialog();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so onDestroy can cancel the request.
                        voiceRoleDisposable = d;
                    }
                });
    }

    /**
     * Starts the chain that initView triggers: the first type's id is passed to fetchVoiceRoles,
     * so the first role of the first type becomes the default voice.
     */
    private void loadVoiceTypes() {
        if (loadingHolder != null) {
            loadingHolder.showCancelable(false);
        }
        ApiCombine.create(getLifecycle())
                .getVoiceRoleTypes("1", 1, 100, 0)
                .subscribe(new MainDataSubscriber<List<VoiceSortType>>() {
                    @Override
                    protected void onResult(List<VoiceSortType> types) {
                        if (types != null && types.size() > 0) {
                            fetchVoiceRoles(types.get(0).getId());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (loadingHolder != null) loadingHolder.dismissDialog();
                    }
                });
    }

    /**
     * Shows the role's name and icon, sets the character limit from its word count and resets the
     * emotion, since emotion options come from the role's ex_info. Example: word_count "1000"
     * gives 1000 and "300" gives 600. A non-numeric value throws before the assignment, so the old
     * limit stays and the counter isn't refreshed.
     */
    private void applyVoiceRole(VoiceRole role) {
        if (role == null) return;
        binding.tvRoleName.setText(role.getName());
        Glide.with(this).load(role.getIcon_url()).into(binding.ivRoleIcon);
        try {
            maxCharCount = Math.max(600, Integer.parseInt(role.getWord_count()));
            // updateCharCount also clears the cached clip and pending payment for the new role.
            updateCharCount(binding.etContent.getText().length());
        } catch (NumberFormatException ignored) {
        }
        emotionCode = null;
        emotionSubCode = null;
        binding.tvEmotion.setText("默认情绪");
    }

    private void resetToolbar() {
        // Closes all three toolbar panels and restores the unselected icons. Clearing
        // isTagMode lets a keyboard hide switch back to the bottom bar.
        binding.toolbar.layoutMute.setVisibility(View.GONE);
        binding.toolbar.layoutStop.setVisibility(View.GONE);
        binding.toolbar.ivPolyphone.setImageResource(R.mipmap.ts_voice_polyphone);
        binding.toolbar.ivStop.setImageResource(R.mipmap.ts_voice_stop);
        binding.toolbar.ivMute.setImageResource(R.mipmap.ts_voice_mute);
        binding.toolbar.layoutPolyphone.setVisibility(View.GONE);
        isTagMode = false;
    }

    /**
     * 删除光标处与当前候选拼音匹配的多音字标签
     */
    private void removeTagAtCursor() {
        String fullText = binding.etContent.getText().toString();
        int cursorPos = binding.etContent.getSelectionEnd();
        String beforeCursor = fullText.substring(0, cursorPos);
        String afterCursor = fullText.substring(cursorPos);
        int bracketStart = afterCursor.indexOf('[', 0);
        if (bracketStart != 0) {
            return;
        }
        int bracketEnd = afterCursor.indexOf(']', 0);
        if (bracketEnd == -1 || bracketStart + 1 >= bracketEnd) {
            return;
        }
        String pinyin = afterCursor.substring(bracketStart + 1, bracketEnd);
        List<String> tagData = tagAdapter.getData();
        for (int i = 0; i < tagData.size(); i++) {
            if (tagData.get(i).equals(pinyin)) {
                afterCursor = afterCursor.substring(0, bracketStart) + afterCursor.substring(bracketEnd + 1);
                tagAdapter.setSelectedPosition(-1);
                break;
            }
        }
        String updatedText = beforeCursor + afterCursor;
        // Only text after the cursor was removed, so cursorPos is still within the new length;
        // setText also fires the TextWatcher.
        binding.etContent.setText(updatedText);
        binding.etContent.setSelection(cursorPos);
    }

    /**
     * 合成全部文本并导出为音频文件，完成后回调文件路径
     */
    private void composeAndCallback(ResultCallback callback) {
        // Synthesizes the whole trimmed text for the final result. In short-text mode it needs 3
        // to maxCharCount characters, for example "  ab " trims to "ab" and is rejected; long text
        // has no length check here. On success the clip is checked, loaded into slot 0 at the
        // current speed and exported to a new mp3 whose absolute path goes to the callback.
        if (getContext() == null) return;
        String text = binding.etContent.getText().toString().trim();
        if (!Constants.isLongText) {
            if (text.length() < 3) {
                ToastUtils.showLong("最少需输入3个字符哦");
                return;
            }
            if (text.length() > maxCharCount) {
                ToastUtils.showLong("最多只能输入" + maxCharCount + "个字符哦");
                return;
            }
        }
        LoadingDialogHolder holder = new LoadingDialogHolder(getContext(), getViewLifecycleOwner());
        holder.showDialog(false, "正在合成中...");
        AbstractRecognitionCallback composeCallback = new AbstractRecognitionCallback() {
            @Override
            public void onError(String code, String message) {
                // This error code, in the SS module, opens the provider's page instead of showing
                // a toast; without a provider nothing is shown.
                if ("41004".equals(code) && ApiCombine.isSSModule()) {
                    SSVideoMainProvider ssProvider = (SSVideoMainProvider) ARouter.getInstance()
                            .build("/ssvideo_app/main_provider")
                            .navigation();
                    if (ssProvider != null) {
                        ssProvider.toNoDubbTimes(SingleTextSpeechFragment.this.getActivity(), null);
                    }
                } else {
                    ToastUtils.showShort("音频合成失败，请稍后重试");
                }
                holder.dismissDialog();
            }

            @Override
            public void onStart() {
                // Swaps the progress dialog for the queue dialog, whose continue button reopens
                // this same holder.
                holder.dismissDialog();
                showQueueDialog(holder);
                ToastUtils.showShort("音频合成失败，请稍后重试");
            }

            @Override
            public void onSuccess(String path) {
                // A null file info from the SDK is treated as a failed synthesis.
                if (NvsStreamingContext.getInstance().getAVFileInfo(path) == null) {
                    holder.dismissDialog();
                    ToastUtils.showShort("音频合成失败，请稍后重试");
                    return;
                }
                audioPlayer.setVoiceClip(0, path);
                holder.dismissDialog();
                audioPlayer.setClipSpeed(0, speechRate);
                // Each export gets a new name, the current time in milliseconds followed by
                // "audio.mp3", in the cache directory.
                File file = new File(FileCacheDir.getFileCacheDir(), System.currentTimeMillis() + "audio.mp3");
                long startTime = System.currentTimeMillis();
                // Exports the player's mix to the file; the callback runs only on success and the
                // dialog closes either way.
                audioPlayer.mixAndExport(file.getAbsolutePath(), new MixListener() {
                    @Override
                    public void onError() {
                        holder.dismissDialog();
                    }

                    @Override
                    public void onSuccess() {
                        LogUtils.i(String.format(Locale.getDefault(), "合成用时%sms",
                                System.currentTimeMillis() - startTime));
                        callback.onResult(file.getAbsolutePath());
                        holder.dismissDialog();
                    }
                });
            }
        };
        VoiceRole role = this.voiceRole;
        // Without a role the voice "Xiaoyun" is used; otherwise the role's getRemain value is
        // passed as the voice.
        String voiceName = role == null ? "Xiaoyun" : role.getRemain();
        new Text2AudioBuilder(text, getLifecycle())
                .setVoice(voiceName)
                .setVolume(0.5F)
                .setVoiceRole(emotionCode)
                .setVoiceStyle(emotionSubCode)
                .build()
                .start(composeCallback);
    }

    /**
     * 打开背景音乐选择弹窗，选中后更新音乐名称与图标
     */
    private void showBgMusicPicker() {
        // Pauses playback and opens the picker prefilled with the current music path, name and
        // volume, so reopening edits the existing choice.
        audioPlayer.pause();
        CutMusicDialog.CutResultListener musicSelectListener = new CutMusicDialog.CutResultListener() {
            @Override
            public void onMusicSelected(long startMs, long endMs, float volume, String musicName, String filePath) {
                binding.tvMusicName.setText(musicName);
                // The dialog reports the range in milliseconds, and each bound is multiplied by
                // 1000 before setMusic, for example 2500 becomes 2,500,000.
                audioPlayer.setMusic(filePath, startMs * 1000, endMs * 1000, volume);
                binding.ivMusicAction.setImageResource(R.mipmap.ts_voice_close);
                // generatedFilePath is kept here, so a short-text replay reuses the voice clip;
                // only the fresh flag and the pending payment are cleared.
                hasFreshResult = false;
                payPending = false;
            }

            @Override
            public void onSelectNothing() {
            }
        };
        CutMusicDialog picker = new CutMusicDialog.CutMusicBuilder()
                .setAudioName(binding.tvMusicName.getText().toString())
                .setAudioPath(audioPlayer.getMusicFilePath())
                .setVolume(audioPlayer.getMusicVolume())
                .setMaxTrim(300000L)
                .setListener(musicSelectListener)
                .build();
        picker.show(getFragmentManager());
    }

    private void clearText() {
        // The TextWatcher runs for this too, resetting the counter and caches.
        binding.etContent.setText("");
    }

    private void showEmotionDialog() {
        audioPlayer.pause();
        // Needs a role whose ex_info is not empty; that string is handed to RoleStyleDialog as the
        // source of the emotion options.
        if (voiceRole == null) {
            ToastUtils.showShort("请先选择声优");
            return;
        }
        if (TextUtils.isEmpty(voiceRole.ex_info)) {
            ToastUtils.showShort("当前声优暂不支持情绪配音");
            return;
        }
        RoleStyleDialog.OnRoleStyleListener styleListener = new RoleStyleDialog.OnRoleStyleListener() {
            @Override
            public void onSelected(String voiceRole, String roleName, String voiceStyle, String styleName) {
                // Here voiceRole is the String parameter, which shadows the field; the codes are
                // later passed to setVoiceRole and setVoiceStyle of Text2AudioBuilder.
                emotionCode = voiceRole;
                emotionSubCode = voiceStyle;
                if (emotionCode != null && emotionSubCode != null) {
                    // The label shows "role/style" only when both codes are set; otherwise the
                    // default text.
                    binding.tvEmotion.setText(String.format(Locale.getDefault(), "%s/%s", roleName, styleName));
                } else {
                    binding.tvEmotion.setText("默认情绪");
                }
                generatedFilePath = null;
                hasFreshResult = false;
                payPending = false;
            }

            @Override
            public void onComplete() {
                audioPlayer.pause();
            }
        };
        RoleStyleDialog dialog = RoleStyleDialog.newInstance(emotionCode, emotionSubCode, voiceRole.ex_info, styleListener);
        dialog.show(getFragmentManager());
    }

    private void hideKeyboardAndToolbar() {
        // toggleSoftInput flips the keyboard state, so this closes the keyboard when it is open.
        resetToolbar();
        KeyboardUtils.toggleSoftInput();
    }

    private void onToggleRecordPanel(View v) {
        // Shows or hides the extra-actions area.
        if (binding.layoutMore.getVisibility() == View.VISIBLE) {
            binding.layoutMore.setVisibility(View.GONE);
        } else {
            binding.layoutMore.setVisibility(View.VISIBLE);
        }
    }

    private void showEditorMode() {
        // Runs on each editor click. Because showSoftInputOnFocus is off, the keyboard is opened
        // here with toggleSoftInput.
        binding.toolbar.getRoot().setVisibility(View.VISIBLE);
        binding.layoutBottom.setVisibility(View.GONE);
        resetToolbar();
        KeyboardUtils.toggleSoftInput();
    }

    private void onBgMusicClick(View view) {
        KeyboardUtils.hideSoftInput(getActivity());
        audioPlayer.pause();
        // With music already set this click only pauses; removing music goes through
        // ivMusicAction.
        if (TextUtils.isEmpty(audioPlayer.getMusicFilePath())) {
            showBgMusicPicker();
        }
    }

    private void showPolyphonePanel() {
        // Set before the keyboard hides, so the keyboard listener keeps the toolbar visible while
        // the polyphone panel is open.
        isTagMode = true;
        binding.toolbar.layoutMute.setVisibility(View.GONE);
        binding.toolbar.layoutStop.setVisibility(View.GONE);
        binding.toolbar.ivPolyphone.setImageResource(R.mipmap.ts_voice_polyphone_select);
        binding.toolbar.ivStop.setImageResource(R.mipmap.ts_voice_stop);
        binding.toolbar.ivMute.setImageResource(R.mipmap.ts_voice_mute);
        KeyboardUtils.hideSoftInput(getActivity());
        binding.toolbar.layoutPolyphone.setVisibility(View.VISIBLE);

        // selectPreviousChar selects (0, 1) at the start, which needs at least one character.
        if (binding.etContent.getText().toString().length() > 0) {
            selectPreviousChar();
            syncTagSelection();
        }
    }

    private void showSpeedDialog() {
        // The dialog reports the new rate to setSpeed and is shown with the activity's fragment
        // manager.
        SpeedDialog speedDialog = SpeedDialog.newInstance(speechRate, this::setSpeed);
        speedDialog.show(getActivity().getSupportFragmentManager());
    }

    private void onCloseClick(View v) {
        hideKeyboardAndToolbar();
    }

    /**
     * 显示排队提示弹窗
     */
    private void showQueueDialog(LoadingDialogHolder loadingHolder) {
        if (getActivity() == null) return;
        new MaterialDialog.Builder(getActivity())
                .title("温馨提示")
                .content("当前等待处理用户较多，您可以继续等待 或者 过会再试")
                .positiveText("继续等待")
                .negativeText("过会再试")
                .cancelable(false)
                .onPositive((dialog, which) -> {
                    loadingHolder.showDialog(false, "继续等待");
                })
                .onNegative((dialog, which) -> {
                })
                .show();
    }

    private void toggleMuteMode() {
        // Closes the polyphone and pause panels and resets their icons, then toggles the mute
        // panel and its icon; toggleStopMode mirrors this for the pause panel.
        isTagMode = false;
        binding.toolbar.ivStop.setImageResource(R.mipmap.ts_voice_stop);
        binding.toolbar.ivPolyphone.setImageResource(R.mipmap.ts_voice_polyphone);
        binding.toolbar.layoutPolyphone.setVisibility(View.GONE);
        binding.toolbar.layoutStop.setVisibility(View.GONE);
        if (binding.toolbar.layoutMute.getVisibility() == View.VISIBLE) {
            binding.toolbar.layoutMute.setVisibility(View.GONE);
            binding.toolbar.ivMute.setImageResource(R.mipmap.ts_voice_mute);
        } else {
            binding.toolbar.ivMute.setImageResource(R.mipmap.ts_voice_mute_select);
            binding.toolbar.layoutMute.setVisibility(View.VISIBLE);
        }
    }

    private void onPolyphoneClick(View v) {
        showPolyphonePanel();
    }

    private void toggleStopMode() {
        isTagMode = false;
        binding.toolbar.layoutMute.setVisibility(View.GONE);
        binding.toolbar.ivMute.setImageResource(R.mipmap.ts_voice_mute);
        binding.toolbar.ivPolyphone.setImageResource(R.mipmap.ts_voice_polyphone);
        binding.toolbar.layoutPolyphone.setVisibility(View.GONE);
        if (binding.toolbar.layoutStop.getVisibility() == View.VISIBLE) {
            binding.toolbar.ivStop.setImageResource(R.mipmap.ts_voice_stop);
            binding.toolbar.layoutStop.setVisibility(View.GONE);
        } else {
            binding.toolbar.ivStop.setImageResource(R.mipmap.ts_voice_stop_select);
            binding.toolbar.layoutStop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs before initView, which needs audioPlayer (applySpeed, listeners) and loadingHolder
     * (loadVoiceTypes).
     */
    private void initData() {
        Bundle args = getArguments();
        if (args != null) {
            initialText = args.getString("singleString");
        }
        // A new player per view; onDestroy releases it.
        audioPlayer = new AudioTimelinePlayer(getContext());
        loadingHolder = new LoadingDialogHolder(getContext(), getViewLifecycleOwner());
        registerPlayerListener();
        if (Constants.isLongText) {
            binding.tvPlay.setText("试听当前片段");
        }

    }

    private void initView() {
        // Sets the counter before any text and clears the caches.
        updateCharCount(0);
        KeyboardUtils.registerSoftInputChangedListener(getActivity(), new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // A height under 30 counts as keyboard closed; then the bottom bar comes back
                // unless the polyphone panel is open. Above 200 the panel height becomes the
                // keyboard height plus 50dp, for example 800 + dp2px(50); between 30 and 200 the
                // height is reapplied unchanged.
                if (height < 30) {
                    if (!isTagMode) {
                        binding.toolbar.getRoot().setVisibility(View.GONE);
                        binding.layoutBottom.setVisibility(View.VISIBLE);
                    }
                } else {
                    ViewGroup.LayoutParams layoutParams = binding.toolbar.layoutPanel.getLayoutParams();
                    if (height > 200) {
                        layoutParams.height = height + DensityUtil.dp2px(50f);
                    }
                    binding.toolbar.layoutPanel.setLayoutParams(layoutParams);
                }
            }
        });
        // The keyboard opens only through the explicit toggleSoftInput calls in the focus and
        // click handlers.
        binding.etContent.setShowSoftInputOnFocus(false);
        binding.ivMore.setOnClickListener(this::onToggleRecordPanel);
        binding.layoutBgMusic.setOnClickListener(this::onBgMusicClick);
        // Picks music when none is set; otherwise clears it, restores the label and icon, and
        // invalidates the cached clip and pending payment.
        binding.ivMusicAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInput(SingleTextSpeechFragment.this.getActivity());
                audioPlayer.pause();
                if (TextUtils.isEmpty(audioPlayer.getMusicFilePath())) {
                    showBgMusicPicker();
                } else {
                    audioPlayer.setMusic(null, 0, 0, 0);
                    binding.tvMusicName.setText("背景音乐");
                    binding.ivMusicAction.setImageResource(R.mipmap.ts_voice_down_arrow);
                    generatedFilePath = null;
                    hasFreshResult = false;
                    payPending = false;
                }
            }
        });
        binding.layoutVoiceRole.setOnClickListener(this::onVoiceSelectClick);
        binding.layoutEmotion.setOnClickListener(this::onEmotionClick);
        binding.layoutSpeed.setOnClickListener(this::onSpeedClick);
        binding.tvEmotion.setText("默认情绪");
        // Shows the initial speed and sets it on the player; needs the player from initData.
        applySpeed();
        binding.tvAudioExtract.setOnClickListener(this::onAudioExtractClick);
        binding.tvPaste.setOnClickListener(this::onPasteClick);
        binding.btnClear.setOnClickListener(this::onClearClick);
        // afterTextChanged runs for typed and programmatic changes alike (paste, clear, tags,
        // transcription), so each one goes through updateCharCount.
        binding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCharCount(binding.etContent.getText().length());
            }
        });
        // Focus shows the toolbar and keyboard and closes the panels; losing focus brings back the
        // bottom bar and hides the keyboard.
        binding.etContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    binding.toolbar.getRoot().setVisibility(View.VISIBLE);
                    binding.layoutBottom.setVisibility(View.GONE);
                    KeyboardUtils.toggleSoftInput();
                    resetToolbar();
                } else {
                    binding.toolbar.getRoot().setVisibility(View.GONE);
                    binding.layoutBottom.setVisibility(View.VISIBLE);
                    KeyboardUtils.hideSoftInput(getActivity());
                }
            }
        });
        binding.etContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEditorMode();
            }
        });
        binding.layoutPlay.setOnClickListener(this::onPlayToggleClick);
        binding.tvSubmit.setOnClickListener(this::onSubmitClick);

        // A click listener makes the panel clickable, so taps on it are consumed instead of
        // reaching views beneath.
        binding.toolbar.layoutPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        binding.toolbar.ivKeyboard.setOnClickListener(this::onCloseClick);
        binding.toolbar.ivPolyphone.setOnClickListener(this::onPolyphoneClick);
        binding.toolbar.ivStop.setOnClickListener(this::onStopClick);
        binding.toolbar.ivMute.setOnClickListener(this::onMuteClick);
        binding.toolbar.ivNewline.setOnClickListener(this::insertNewline);
        binding.toolbar.ivHideToolbar.setOnClickListener(this::closeToolbar);
        binding.toolbar.tvShort.setOnClickListener(this::insertShortTag);
        binding.toolbar.tvMedium.setOnClickListener(this::insertMediumTag);
        binding.toolbar.tvLong.setOnClickListener(this::insertLongTag);


        // Twenty pause lengths in steps of 0.5: i = 1 gives 0.5 and i = 20 gives 10.0.
        ArrayList<Float> delayList = new ArrayList<>();
        for (int i = 1; i < 21; i++) {
            delayList.add(i * 0.5f);
        }
        BaseQuickAdapter<Float, BaseViewHolder> delayAdapter = new VoiceDelayAdapter(delayList);
        delayAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                insertPauseTag(delayList.get(position));
            }
        });
        binding.toolbar.rvDelay.setAdapter(delayAdapter);


        // Starts empty; syncTagSelection fills it with the readings for the selected character.
        tagAdapter = new PolyphoneAdapter(new ArrayList<>());
        tagAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // If the character at the cursor opens a tag, the text from that '[' to the first
                // ']' is replaced; otherwise a new tag is inserted at the cursor. Example:
                // "好[hao3]" with the cursor at 1 and item "hao4": left 0, right 5, range 1 to 7 is
                // replaced, giving "好[hao4]".
                int pos = binding.etContent.getSelectionEnd();
                String afterCursor = pos < binding.etContent.getText().toString().length()
                        ? String.valueOf(binding.etContent.getText().toString().charAt(pos)) : "";
                if (afterCursor.equals("[")) {
                    int curPos = binding.etContent.getSelectionEnd();
                    String following = binding.etContent.getText().toString().substring(curPos);
                    int left = following.indexOf('[', 0);
                    if (left == -1) {
                        return;
                    }
                    int right = following.indexOf(']', 0);
                    if (right == -1) {
                        return;
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append(binding.etContent.getText());
                    sb.replace(left + curPos, right + curPos + 1, "[" + adapter.getData().get(position) + "]");
                    binding.etContent.setText(sb.toString());
                    // Restores the cursor before the tag so more clicks replace the same tag.
                    binding.etContent.setSelection(pos);
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append(binding.etContent.getText());
                    sb.insert(binding.etContent.getSelectionEnd(), "[" + adapter.getData().get(position) + "]");
                    binding.etContent.setText(sb.toString());
                    binding.etContent.setSelection(pos);
                }
                // Highlights the picked reading to match the tag now in the text.
                tagAdapter.setSelectedPosition(position);
            }
        });
        binding.toolbar.rvPolyphone.setAdapter(tagAdapter);
        binding.toolbar.tvRemovePolyphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeTagAtCursor();
            }
        });
        // Closes the panels before the first text is shown, then setText fires the watcher and
        // voice loading starts.
        resetToolbar();
        binding.etContent.setText(initialText);
        loadVoiceTypes();
    }

    /**
     * Clears the caches and applies the chosen role, then shows a toast based on the prefix of
     * getRemain. "ms_" and "BV" show none; a number shows that pauses, delays and polyphones are
     * not supported; every other value shows that pauses are not supported.
     */
    private void showVoicePicker() {
        VoiceActorDialog dialog = VoiceActorDialog.newInstance(voiceRole, new VoiceActorDialog.RoleSelectListener() {
            @Override
            public void onRoleSelected(VoiceRole role) {
                generatedFilePath = null;
                hasFreshResult = false;
                payPending = false;
                voiceRole = role;
                applyVoiceRole(voiceRole);
                String remain = voiceRole.getRemain();
                // Matches an optional minus, digits and an optional decimal part, for example "12"
                // or "-3.5".
                boolean isNumericId = Pattern.compile("-?\\d+(\\.\\d+)?").matcher(remain).matches();
                if (remain.startsWith("ms_")) {
                } else if (isNumericId) {
                    ToastUtils.showShort("当前声优暂不支持停顿、延迟、多音字功能");
                } else if (remain.startsWith("BV")) {
                } else if (remain.startsWith("tg_")) {
                    ToastUtils.showShort("当前声优暂不支持停顿功能");
                } else {
                    ToastUtils.showShort("当前声优暂不支持停顿功能");
                }
            }
        });
        dialog.show(getActivity().getSupportFragmentManager());
    }

    private void onStopClick(View view) {
        toggleStopMode();
    }

    /**
     * 合成试听片段，成功后执行 action；长文本模式只取光标后最多100字
     */
    private void synthesizeAndPlay(RetryAction action) {
        if (getContext() == null) return;
        String text = binding.etContent.getText().toString().trim();
        VoiceRole role = this.voiceRole;
        String voiceName = role == null ? "Xiaoyun" : role.getRemain();
        if (text.isEmpty()) {
            ToastUtils.showLong("请输入需要配音的文字");
            return;
        }
        if (text.length() < 3) {
            ToastUtils.showLong("最少需输入3个字符哦");
            return;
        }
        if (Constants.isLongText) {
            int selectionStart = binding.etContent.getSelectionStart();
            // A negative or out-of-range start falls back to 0; a cursor at the very end leaves
            // nothing and shows the hint.
            text = text.substring(selectionStart < 0 || selectionStart > text.length() ? 0 : selectionStart);
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showShort("试听为光标后100个文字，请将输入光标调整至您想要试听的文字位置~");
                return;
            }
            if (text.length() > 100) {
                ToastUtils.showShort("试听选择光标后100字内容");
                text = text.substring(0, 100);
            } else {
                ToastUtils.showShort("试听选择光标后100字内容");
            }
        } else if (text.length() > maxCharCount) {
            ToastUtils.showLong("最多只能输入" + maxCharCount + "个字符哦");
            return;
        }
        LoadingDialogHolder holder = new LoadingDialogHolder(getContext(), getViewLifecycleOwner());
        holder.showDialog(false, "正在合成中...");
        AbstractRecognitionCallback previewCallback = new AbstractRecognitionCallback() {
            @Override
            public void onError(String code, String message) {
                if ("41004".equals(code) && ApiCombine.isSSModule()) {
                    SSVideoMainProvider ssProvider = (SSVideoMainProvider) ARouter.getInstance()
                            .build("/ssvideo_app/main_provider")
                            .navigation();
                    if (ssProvider != null) {
                        ssProvider.toNoDubbTimes(SingleTextSpeechFragment.this.getActivity(), null);
                    }
                } else {
                    ToastUtils.showShort("音频合成失败，请稍后重试");
                }
                holder.dismissDialog();
            }

            @Override
            public void onStart() {
                holder.dismissDialog();
                showQueueDialog(holder);
                ToastUtils.showShort("音频合成失败，请稍后重试");
            }

            @Override
            public void onSuccess(String path) {
                if (NvsStreamingContext.getInstance().getAVFileInfo(path) == null) {
                    holder.dismissDialog();
                    ToastUtils.showShort("音频合成失败，请稍后重试");
                    return;
                }
                // Only previews fill the cache; short-text replay reuses this path until an edit
                // or setting clears it.
                generatedFilePath = path;
                hasFreshResult = true;
                audioPlayer.setVoiceClip(0, path);
                holder.dismissDialog();
                audioPlayer.setClipSpeed(0, speechRate);
                action.run();
                // 付费声优试听时叠加背景水印音
                if (needsPayment() && voiceRole != null && hasWaterMark) {
                    // Downloads the role's bg_voice_url into the cache directory and sets the
                    // first file as the player's loop clip; submit clears the loop clip with
                    // setLoopClip(null) before the final compose.
                    DownloadRequest request = DownloadRequest.newDirRequest(voiceRole.getBg_voice_url(),
                            FileCacheDir.getFileCacheDir().getAbsolutePath());
                    DefaultDownloadListener downloadListener = new DefaultDownloadListener() {
                        @Override
                        public void onSuccess(List<DownloadRequest> list) {
                            File file = list.get(0).getFile();
                            if (file != null) {
                                audioPlayer.setLoopClip(file.getAbsolutePath());
                            }
                        }
                    };
                    new DownloadManager.DownloadBuilder(request).cancelAll().setListener(downloadListener).build()
                            .start(SingleTextSpeechFragment.this.getContext());
                }
            }
        };
        new Text2AudioBuilder(text, getLifecycle())
                .setVoice(voiceName)
                .setVolume(0.5F)
                .setVoiceRole(emotionCode)
                .setVoiceStyle(emotionSubCode)
                .build()
                .start(previewCallback);
    }

    /**
     * 将合成结果返回给调用方，或跳转到保存页
     */
    private void returnResult(String filePath) {
        if (getActivity().getIntent().getBooleanExtra("backResult", false)) {
            Intent intent = new Intent();
            intent.putExtra("filePath", filePath);
            Activity activity = getActivity();
            activity.setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            MainSubscribeTextSpeech provider = (MainSubscribeTextSpeech) ARouter.getInstance()
                    .build("/main_provider/TextSpeech")
                    .navigation();
            if (provider == null) {
                return;
            }
            provider.toVcSaveActivityForResult(getActivity(), filePath, 1);
        }
    }

    private void onMuteClick(View view) {
        toggleMuteMode();
    }

    private void transcribeAudio(String audioPath) {
        // Transcribes trimmed audio and appends the text to the editor.
        if (getContext() == null || getActivity() == null) return;
        LoadingDialogHolder holder = new LoadingDialogHolder(getContext(), getViewLifecycleOwner());
        holder.showDialog(false, "正在处理音频，请稍等...");


        // Integer division puts the duration into a bucket of 60. Example: 150 gives bucket 2 and
        // the label suffix "_120-180".
        int bucket = AudioPlayer.getInstance().loadAndGetDuration(audioPath) / 60;
        String statLabel = String.format(Locale.getDefault(), "%s_%d-%d", "文字转语音（音频提取）", bucket * 60, (bucket + 1) * 60);
        Stats.create(VoiceComposeStats.class).callAudio2Text(statLabel);

        AbstractTranscribeCallback callback = new AbstractTranscribeCallback() {
            @Override
            public void onError(String code, String reason) {
                // For this code in the SS module, the provider's page is opened; other errors only
                // close the dialog.
                if ("41004".equals(code) && ApiCombine.isSSModule()) {
                    SSVideoMainProvider ssProvider = (SSVideoMainProvider) ARouter.getInstance()
                            .build("/ssvideo_app/main_provider")
                            .navigation();
                    if (ssProvider != null) {
                        ssProvider.toNoSoundToTxtTimes(SingleTextSpeechFragment.this.getActivity(), null);
                    }
                }
                holder.dismissDialog();
            }

            @Override
            public void onSuccess(List<ResponseTextFromAudio> results) {
                // Punctuation follows each section except the first: "，" in between and "。" after
                // the last. Example: "a", "b", "c" gives "ab，c。"; a single section gets none.
                StringBuilder sb = new StringBuilder();
                int total = results.size();
                for (int i = 0; i < total; i++) {
                    ResponseTextFromAudio section = results.get(i);
                    sb.append(section.sectionTxt);
                    if (i > 0) {
                        if (i == total - 1) {
                            sb.append("。");
                        } else {
                            sb.append("，");
                        }
                    }
                }
                // Appended at the end, which fires the TextWatcher.
                binding.etContent.append(sb.toString());
                holder.dismissDialog();
            }
        };
        // Tied to the activity lifecycle, with no progress display and up to 10 retries.
        TranscriberFactory.create(audioPath, getActivity().getLifecycle())
                .setShowProgress(false).setRetryCount(10).build().start(callback);
    }

    private void onPlayAction() {
        // Long text always resynthesizes from the cursor. Short text replays the cached clip when
        // there is one and synthesizes only otherwise. The fast-click guard applies only before
        // synthesis.
        if (getContext() == null) return;

        if (Constants.isLongText) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            synthesizeAndPlay(() -> playCurrent());
        } else {
            // 已有合成音频，直接播放
            if (generatedFilePath != null) {
                // The clip and speed are set again, since a preview or a settings change may have
                // changed the player.
                audioPlayer.setVoiceClip(0, generatedFilePath);
                audioPlayer.setClipSpeed(0, speechRate);
                audioPlayer.play();
            } else {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                synthesizeAndPlay(() -> playPreview());
            }
        }
    }

    private void insertNewline(View v) {
        int pos = binding.etContent.getSelectionEnd();
        // Inserts a line break at the selection end.
        binding.etContent.getText().insert(pos, "\n");
    }

    private void closeToolbar(View view) {
        // Closes the keyboard and toolbar; isTagMode is left as it is.
        KeyboardUtils.hideSoftInput(getActivity());
        binding.toolbar.getRoot().setVisibility(View.GONE);
        binding.layoutBottom.setVisibility(View.VISIBLE);
    }


    private void insertShortTag(View v) {
        insertTag("短");
    }

    private void insertMediumTag(View v) {
        insertTag("中");
    }

    private void insertLongTag(View v) {
        insertTag("长");
    }

    private void onVoiceSelectClick(View view) {
        showVoicePicker();
    }

    private void playPreview() {
        audioPlayer.play();
    }

    /**
     * 校验付费声优的支付状态，通过后继续合成
     */
    public void verifyAndSynthesize(ResultCallback callback) {
        ApiCombine.create(getLifecycle()).verifyPay(voiceRole, getLifecycle(), getFragmentManager(), new PayCheckCallback() {
            @Override
            public void failed() {
                if (ApiCombine.isSSModule()) {
                    SSVideoMainProvider ssProvider = (SSVideoMainProvider) ARouter.getInstance()
                            .build("/ssvideo_app/main_provider")
                            .navigation();
                    if (ssProvider != null) {
                        ssProvider.toNoDubbTimes(SingleTextSpeechFragment.this.getActivity(), null);
                    } else {
                        ToastUtils.showShort("余额不足");
                    }
                } else {
                    ToastUtils.showShort("余额不足");
                }
            }

            @Override
            public void success(boolean pay) {
                // With pay true the paid flag is reset after the result, so the next submit
                // verifies again. With pay false the role's id is stored in PaidRoleRegistry and
                // the flag stays set.
                if (pay) {
                    generatedFilePath = null;
                    voiceRole.setPaid(true);
                    submit(text -> payAndSubmit(callback, text));
                } else {
                    generatedFilePath = null;
                    voiceRole.setPaid(true);
                    PaidRoleRegistry.getInstance().getPaidRoleMap().put(voiceRole.getId(), true);
                    submit(callback);
                }
            }

            private void payAndSubmit(ResultCallback resultCallback, String text) {
                if (resultCallback != null) {
                    resultCallback.onResult(text);
                }
                voiceRole.setPaid(false);
            }
        });
    }

    /**
     * Long-text entry point used by submit while no payment is pending.
     */
    public void synthesizeWithPay(ResultCallback callback) {
        dispatchSynthesis(callback);
    }

    @Override
    public void submit(ResultCallback callback) {
        String voiceName = voiceRole != null ? voiceRole.getName() : "小云";
        Stats.create(VoiceComposeStats.class).composeByVoiceActor(voiceName);
        Stats.create(VocalOverArtistStats.class).reportVocalOverArtist(voiceName);
        if (Constants.isLongText) {
            if (!payPending) {
                synthesizeWithPay(callback);
                return;
            }
        } else {
            if (needsPayment()) {
                verifyAndSynthesize(callback);
                return;
            }
        }
        audioPlayer.setLoopClip(null);
        composeAndCallback(callback);
    }

    /**
     * Shows the page loading dialog. With the VariousBook module, it sets payPending and a count
     * of 1 and submits directly. Otherwise it requests a quote, and CostFeeSubscriber opens the
     * payment dialog.
     */
    public void dispatchSynthesis(ResultCallback callback) {
        if (pageLoadingHolder != null)
            pageLoadingHolder.show();
        if (ModuleAppUtil.isVariousBookModuleAvailable()) {
            payPending = true;
            payCount = 1;
            submit(text -> {
                if (callback != null) {
                    callback.onResult(text);
                }
            });
        } else {
            Http.create(MCTextSpeechInterface.class)
                    .getAiCostList("73")
                    .subscribe(new CostFeeSubscriber(this, callback));
        }
    }

    /**
     * False with either of the two module variants or for VIP users. Otherwise true only for a
     * role with a non-empty sales_mode_desc, a positive gold number and not yet paid.
     */
    public boolean needsPayment() {
        if (ModuleAppUtil.isVariousBookModuleAvailable() || ModuleAppUtil.isMoshowModuleAvailable()) {
            return false;
        }
        if (isVip) {
            return false;
        }
        return voiceRole != null && !TextUtils.isEmpty(voiceRole.getSales_mode_desc()) && voiceRole.getGoldNum() > 0 && !voiceRole.isPaid();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the data-binding layout; binding stays null until this runs.
        binding = DataBindingUtil.inflate(inflater, R.layout.ts_fragment_new_single_text_speech, container, false);

        return binding.getRoot();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player and cancels an unfinished role request.
        audioPlayer.release();
        if (voiceRoleDisposable != null) {
            if (!voiceRoleDisposable.isDisposed()) {
                voiceRoleDisposable.dispose();
            }
            voiceRoleDisposable = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reattaches the playback listener whenever the fragment becomes visible again.
        if (!hidden) {
            registerPlayerListener();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the keyboard and pauses playback when the screen leaves the foreground.
        KeyboardUtils.hideSoftInput(getActivity());
        audioPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        MainSubscribeTextSpeech provider = (MainSubscribeTextSpeech) ARouter.getInstance()
                .build("/main_provider/TextSpeech")
                .navigation();
        // Runs only with a role and a provider: reports the role's gold number, sales mode and id,
        // refreshes isVip asynchronously and reads the watermark flag. Otherwise isVip and
        // hasWaterMark keep their previous values.
        if (voiceRole != null && provider != null) {
            provider.onResume(getActivity(), voiceRole.getGoldNum(), "2".equals(voiceRole.getSales_mode()), voiceRole.getId());
            provider.getUserVipInfo(new MainSubscribeTextSpeech.UserVipInfoListener() {
                @Override
                public void onVipInfo(boolean isVip) {
                    SingleTextSpeechFragment.this.isVip = isVip;
                }

                @Override
                public void onFailed() {
                    ToastUtils.showLong("会员信息获取失败～");
                }
            });
            hasWaterMark = provider.isWaterMark();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Creates the page loading holder, then runs initData before initView as that order
        // requires.
        pageLoadingHolder = new LoadingDialogHolder(getContext(), this);
        initData();
        initView();
    }

    public void clearInput() {
        // Public wrapper for clearing the editor, which also resets the counter and caches through
        // the TextWatcher.
        clearText();
    }
}
