/*
 * Runs a single-voice text-to-speech editor: the user types text or transcribes it from a trimmed
 * audio clip, picks a voice role, role/style, speed and background music, then previews or exports
 * the voice mixed with music. submitCompose sends the text to Text2AudioBuilder, keeps the
 * returned file in audioPath and loads it into the AudioTimelinePlayer as clip 0. Preview and
 * composeAudio reuse that file until a text, role or style change sets audioPath back to null,
 * which forces a new synthesis. submit is the ResultCallbackRegistry entry point; it runs
 * needsPayment first and may go through verifyPayThenCompose, which marks the role paid and calls
 * submit again. The player is created in initData and released in onDestroy, so the view must be
 * created before onDestroy runs.
 */
package com.brareto.speech.multivoice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meicam.sdk.NvsStreamingContext;
import com.brareto.audio_compose.audio2text.model.ResponseTextFromAudio;
import com.brareto.audio_compose.j.AbstractTranscribeCallback;
import com.brareto.audio_compose.j.TranscriberFactory;
import com.brareto.audio_compose.k.AbstractRecognitionCallback;
import com.brareto.audio_compose.tts.Text2AudioBuilder;
import com.brareto.middle.download.DefaultDownloadListener;
import com.brareto.middle.download.DownloadManager;
import com.brareto.network.optional.download.DownloadRequest;
import com.brareto.route.provider.ssvideo.SSVideoMainProvider;
import com.brareto.route.provider.text_speech.MainSubscribeTextSpeech;
import com.brareto.simple_music_selector.dialog.CutMusicDialog;
import com.brareto.speech.R;
import com.brareto.speech.audiomix.MixListener;
import com.brareto.speech.bean.VoiceRole;
import com.brareto.speech.callback.SpeechCallback;
import com.brareto.speech.databinding.EditVoiceBaseBinding;
import com.brareto.speech.dialog.RoleStyleDialog;
import com.brareto.speech.dialog.SpeedSelectDialog;
import com.brareto.speech.image.AudioPlayer;
import com.brareto.speech.image.AudioTrimmer;
import com.brareto.speech.image.FileCacheDir;
import com.brareto.speech.image.PaidRoleRegistry;
import com.brareto.speech.net.ApiCombine;
import com.brareto.speech.net.PayCheckCallback;
import com.brareto.speech.ui.acitivity.ResultCallback;
import com.brareto.speech.ui.acitivity.ResultCallbackRegistry;
import com.brareto.speech.ui.acitivity.VcRoleActivity;
import com.brareto.ss_stats.stats_inter.VocalOverArtistStats;
import com.brareto.stats.Stats;
import com.brareto.stats.abs.VoiceComposeStats;
import com.brareto.ui.dialog.LoadingDialogHolder;
import com.brareto.ui.dialog.MessageDialogFragment;
import com.brareto.utils_standard.listener.SimpleTextWatcher;
import com.brareto.utils_standard.util.ClickUtils;
import com.brareto.utils_standard.util.KeyboardUtils;
import com.brareto.utils_standard.util.LogUtils;
import com.brareto.utils_standard.util.ToastUtils;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class SingleVoiceFragment extends Fragment implements ResultCallbackRegistry {

    private EditVoiceBaseBinding binding;
    /**
     * Current voice role, read from the "voiceActor" argument and replaced by the role picker
     * result; null means the default voice is used.
     */
    private VoiceRole voiceRole;
    private String initialText;
    private boolean isVip;
    /**
     * Copied from the text-speech provider in onResume; when true and payment is still needed, a
     * synthesis success downloads the role's background voice as a loop clip.
     */
    private boolean showWatermark;
    private AudioTimelinePlayer player;
    /**
     * Path of the last synthesized voice file; null means the current text, role or style has no
     * audio yet and must be synthesized before play or export.
     */
    private String audioPath;
    /**
     * Role and style ids chosen in RoleStyleDialog and sent with the next synthesis; both are
     * cleared whenever a new voice role is applied.
     */
    private String selectedRoleId;
    private String selectedStyleId;
    /**
     * Character limit checked before synthesis and shown in the counters; applyVoiceRole raises it
     * from the role but never below 600, and values above 1000 turn on the keyboard bar.
     */
    private int maxWordCount = 600;
    /**
     * Playback speed applied to clip 0 after synthesis and by the speed dialog; the synthesis
     * request itself always uses a fixed rate of 0.5.
     */
    private float speechRate = 1.0f;

    /**
     * Stores the role under the same "voiceActor" key that initData reads back.
     */
    public static SingleVoiceFragment newInstance(VoiceRole voiceRole) {
        Bundle args = new Bundle();
        args.putSerializable("voiceActor", voiceRole);
        SingleVoiceFragment fragment = new SingleVoiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void submit(ResultCallback callback) {
        // Both stats events get the role name, or a fixed default name when no role is set.
        String name = voiceRole != null ? voiceRole.getName() : "小云";
        Stats.create(VoiceComposeStats.class).composeByVoiceActor(name);
        Stats.create(VocalOverArtistStats.class).reportVocalOverArtist(name);
        // A role that still needs payment goes through the pay check, whose success path calls
        // submit again with the role marked paid, so this branch is skipped on the second pass.
        if (needsPayment()) {
            verifyPayThenCompose(callback);
            return;
        }
        // Clears any background loop clip before export.
        player.setLoopClip(null);
        // With no cached voice file, synthesis runs first and composeThenCallback is its
        // continuation; otherwise the existing file is mixed right away.
        if (audioPath == null) {
            submitCompose(() -> composeThenCallback(callback));
        } else {
            composeAudio(callback);
        }
    }

    private void composeThenCallback(ResultCallback callback) {
        composeAudio(callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the role picker started in onSelectRoleClick.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            // A new role makes the old voice file stale, so the next play or export synthesizes
            // again.
            audioPath = null;
            voiceRole = (VoiceRole) data.getSerializableExtra("role");
            applyVoiceRole(voiceRole);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.ts_fragment_single_voice, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is created in initData, so it exists only if onViewCreated has run.
        player.release();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reinstalls the play button listener each time the fragment becomes visible again.
            bindPlayerCallbacks();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        player.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The provider is looked up by route path and may be null, in which case VIP state and
        // watermark flag keep their previous values.
        MainSubscribeTextSpeech helper = (MainSubscribeTextSpeech) ARouter.getInstance()
                .build("/main_provider/TextSpeech")
                .navigation();
        if (voiceRole != null && helper != null) {
            // The third argument is true only when the role's sales mode is "2".
            helper.onResume(getActivity(), voiceRole.getGoldNum(), "2".equals(voiceRole.getSales_mode()), voiceRole.getId());
            // VIP state arrives asynchronously, so needsPayment may use the old value until this
            // listener fires.
            helper.getUserVipInfo(new MainSubscribeTextSpeech.UserVipInfoListener() {
                @Override
                public void onVipInfo(boolean isVip) {
                    SingleVoiceFragment.this.isVip = isVip;
                }

                @Override
                public void onFailed() {
                    ToastUtils.showLong("会员信息获取失败～");
                }
            });
            showWatermark = helper.isWaterMark();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run first because initView applies voiceRole and initialText and its
        // listeners use the player.
        initData();
        initView();
    }

    private void initData() {
        Bundle args = getArguments();
        if (args != null) {
            voiceRole = (VoiceRole) args.getSerializable("voiceActor");
            // Optional starting text; newInstance does not set this key, so it stays null unless
            // the arguments are filled elsewhere.
            initialText = args.getString("singleString");
        }
        player = new AudioTimelinePlayer(getContext());
        bindPlayerCallbacks();
    }

    private void initView() {
        // Shows "0/600" before any text or role is applied.
        updateCountText(0);
        binding.etContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateCountText(s.length());
                if (getContext() == null) {
                    return;
                }
                // Any edit invalidates the synthesized file so the next play re-synthesizes; the
                // context check skips this when the fragment is detached.
                audioPath = null;
                // Play is enabled only for non-empty text, so it stays enabled for text made only
                // of spaces, which submitCompose then rejects.
                binding.btnPlay.setEnabled(!s.toString().isEmpty());
            }
        });
        binding.tvClear.setOnClickListener(this::onClearClick);
        binding.tvExtractAudio.setOnClickListener(this::onExtractAudioClick);
        binding.layoutRole.setOnClickListener(this::onSelectRoleClick);
        binding.layoutSpeed.setOnClickListener(this::onSpeedClick);
        binding.layoutStyle.setOnClickListener(this::onStyleClick);
        binding.layoutBgMusic.setOnClickListener(this::onBgMusicClick);
        binding.btnPlay.setOnClickListener(this::onPlayButtonClick);
        binding.tvPause03.setOnClickListener(this::onPause03Click);
        binding.tvPause05.setOnClickListener(this::onPause05Click);
        binding.tvPause10.setOnClickListener(this::onPause10Click);
        binding.tvPause15.setOnClickListener(this::onPause15Click);
        binding.tvPause20.setOnClickListener(this::onPause20Click);
        binding.ivKeyboard.setOnClickListener(this::onKeyboardToggleClick);
        // Without an activity the rest is skipped, including applying the role and the starting
        // text.
        if (getActivity() == null) return;
        KeyboardUtils.registerSoftInputChangedListener(getActivity(), this::onKeyboardHeightChanged);
        binding.tvShowKeyboard.setOnClickListener(this::onKeyboardShowClick);
        // Applying the role first sets maxWordCount, so the setText below fires the watcher and
        // shows the count against the role's limit.
        applyVoiceRole(voiceRole);
        binding.etContent.setText(initialText);
    }

    private void applyVoiceRole(VoiceRole role) {
        // A null role leaves the name, limit and style selection unchanged.
        if (role == null) return;
        binding.tvRoleName.setText(role.getName());
        try {
            // The role's word count can only raise the limit: "1200" gives 1200, "300" gives 600;
            // a non-numeric value throws and keeps the previous limit and counter text.
            maxWordCount = Math.max(600, Integer.parseInt(role.getWord_count()));
            updateCountText(binding.etContent.length());
        } catch (NumberFormatException ignored) {
        }
        // Role and style ids belong to the previous voice, so they and their label are reset.
        selectedRoleId = null;
        selectedStyleId = null;
        binding.tvStyle.setText(null);
    }

    private void onClearClick(View v) {
        showClearDialog();
    }

    private void onExtractAudioClick(View v) {
        player.pause();
        showExtractAudioDialog();
    }

    private void onSelectRoleClick(View v) {
        player.pause();
        // Result code 1 is handled in onActivityResult.
        startActivityForResult(new Intent(getActivity(), VcRoleActivity.class), 1);
    }

    private void onSpeedClick(View v) {
        showSpeedDialog();
    }

    private void onStyleClick(View v) {
        showStyleDialog();
    }

    private void onBgMusicClick(View v) {
        player.pause();
        showBgMusicDialog();
    }

    private void onPlayButtonClick(View v) {
        // Pausing sets the label by hand; otherwise togglePlayback decides between resume, restart
        // and synthesis.
        if (player.isPlaying()) {
            binding.btnPlay.setText("继续播放");
            player.pause();
        } else {
            togglePlayback();
        }
    }

    private void onPause03Click(View v) {
        insertPause(0.3f);
    }

    private void onPause05Click(View v) {
        insertPause(0.5f);
    }

    private void onPause10Click(View v) {
        insertPause(1.0f);
    }

    private void onPause15Click(View v) {
        insertPause(1.5f);
    }

    private void onPause20Click(View v) {
        insertPause(2f);
    }

    private void onKeyboardToggleClick(View v) {
        if (getActivity() == null) return;
        if (KeyboardUtils.isSoftInputVisible(getActivity())) {
            KeyboardUtils.hideSoftInput(getActivity());
        } else {
            KeyboardUtils.showSoftInput(getActivity());
        }
    }

    private void onKeyboardShowClick(View v) {
        KeyboardUtils.showSoftInput(getActivity());
    }

    private void onKeyboardHeightChanged(int height) {
        // Only roles with a limit above 1000 use the keyboard bar; for others the keyboard
        // callback does nothing.
        if (maxWordCount > 1000) {
            binding.layoutKeyboardBar.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
            updateCounter();
            ViewGroup.LayoutParams params = binding.viewKeyboardSpace.getLayoutParams();
            // The spacer follows the keyboard height plus one pixel, so a hidden keyboard (height
            // 0) leaves a 1 px spacer.
            params.height = height + 1;
            binding.viewKeyboardSpace.setLayoutParams(params);
        }
    }

    /**
     * Mixes the current player timeline into a new MP3 in the cache dir and hands its path to the
     * callback; the callback is not called on error.
     */
    private void composeAudio(ResultCallback callback) {
        if (getContext() == null) return;
        LoadingDialogHolder holder = new LoadingDialogHolder(getContext(), getViewLifecycleOwner());
        holder.showCancelable(false);
        // The name starts with the current time in milliseconds, so each export writes a new file.
        File file = new File(FileCacheDir.getFileCacheDir(), System.currentTimeMillis() + "audio.mp3");
        long start = System.currentTimeMillis();
        player.mixAndExport(file.getAbsolutePath(), new MixListener() {
            @Override
            public void onSuccess() {
                LogUtils.i(String.format(Locale.getDefault(), "合成用时%sms", System.currentTimeMillis() - start));
                // The callback gets the path before the loading dialog is dismissed.
                callback.onResult(file.getAbsolutePath());
                holder.dismissDialog();
            }

            @Override
            public void onError() {
                holder.dismissDialog();
            }
        });
    }

    /**
     * Validates the text, synthesizes it and loads the result into the player; action runs only
     * after a successful synthesis and a readable file.
     */
    private void submitCompose(RunAction action) {
        if (getContext() == null) return;
        String text = binding.etContent.getText().toString().trim();
        // Without a role a fixed default voice name is used; otherwise the role's getRemain value
        // is the voice.
        String voice = voiceRole == null ? "Xiaoyun" : voiceRole.getRemain();
        // Checks use the trimmed text: "  ab " has length 2 and is rejected by the three-character
        // minimum, and the limit is maxWordCount.
        if (text.isEmpty()) {
            ToastUtils.showLong("请输入需要配音的文字");
            return;
        }
        if (text.length() < 3) {
            ToastUtils.showLong("最少需输入3个字符哦");
            return;
        }
        if (text.length() > maxWordCount) {
            ToastUtils.showLong("最多只能输入" + maxWordCount + "个字符哦");
            return;
        }
        LoadingDialogHolder holder = new LoadingDialogHolder(getContext(), getViewLifecycleOwner());
        holder.showDialog(false, "正在合成中...");
        AbstractRecognitionCallback callback = new AbstractRecognitionCallback() {
            @Override
            public void onStart() {
                holder.dismissDialog();
                // The retry dialog reuses this loading holder, so "continue waiting" shows the
                // same dialog again.
                showRetryDialog(holder);
                ToastUtils.showShort("音频合成失败，请稍后重试");
            }

            @Override
            public void onSuccess(String result) {
                // A result the streaming SDK cannot read as an audio/video file is treated as a
                // failed synthesis.
                if (NvsStreamingContext.getInstance().getAVFileInfo(result) == null) {
                    holder.dismissDialog();
                    ToastUtils.showShort("音频合成失败，请稍后重试");
                    return;
                }
                // Caching the path means later plays and exports reuse this file until an edit
                // clears it.
                audioPath = result;
                player.setVoiceClip(0, result);
                holder.dismissDialog();
                // Speed is applied to the clip after loading, so a speed chosen earlier carries
                // over to new audio.
                player.setClipSpeed(0, speechRate);
                // The continuation runs before any watermark download, so playback can start
                // without the loop clip, which is attached when the download finishes.
                action.run();
                // Roles still unpaid, with the watermark flag on, get their background voice
                // downloaded and set as the loop clip.
                if (needsPayment() && voiceRole != null && showWatermark) {
                    DownloadRequest request = DownloadRequest.newDirRequest(voiceRole.getBg_voice_url(), FileCacheDir.getFileCacheDir().getAbsolutePath());
                    DefaultDownloadListener listener = new DefaultDownloadListener() {
                        @Override
                        public void onSuccess(List<DownloadRequest> downloadRequestList) {
                            // Only the first downloaded file is used; a null file leaves the loop
                            // clip unset.
                            File file = downloadRequestList.get(0).getFile();
                            if (file != null) {
                                player.setLoopClip(file.getAbsolutePath());
                            }
                        }
                    };
                    // cancelAll on the builder is set before starting, so this request is built
                    // with other downloads cancelled.
                    new DownloadManager.DownloadBuilder(request).cancelAll().setListener(listener).build().start(getContext());
                }
            }

            @Override
            public void onError(String code, String message) {
                // Error code "41004" inside the SS module opens the out-of-quota page when that
                // provider exists; any other error shows a failure toast.
                if ("41004".equals(code) && ApiCombine.isSSModule()) {
                    SSVideoMainProvider provider = (SSVideoMainProvider) ARouter.getInstance()
                            .build("/ssvideo_app/main_provider")
                            .navigation();
                    if (provider != null) {
                        provider.toNoDubbTimes(getActivity(), null);
                    }
                } else {
                    ToastUtils.showShort("音频合成失败，请稍后重试");
                }
                holder.dismissDialog();
            }
        };
        new Text2AudioBuilder(text, getLifecycle())
                .setVoice(voice)
                .setSpeechRate(0.5f)
                .setVoiceRole(selectedRoleId)
                .setVoiceStyle(selectedStyleId)
                .build().start(callback);
    }

    /**
     * Non-cancelable prompt; "continue waiting" reopens the loading dialog and "try later" only
     * closes the prompt.
     */
    private void showRetryDialog(LoadingDialogHolder holder) {
        if (getActivity() == null) return;
        new MaterialDialog.Builder(getActivity())
                .title("温馨提示")
                .content("当前等待处理用户较多，您可以继续等待 或者 过会再试")
                .positiveText("继续等待")
                .negativeText("过会再试")
                .cancelable(false)
                .onPositive((dialog, which) -> holder.showDialog(false, "继续等待"))
                .onNegative((dialog, which) -> {
                })
                .show();
    }

    /**
     * Writes the same "length/limit" text to both counters, e.g. "12/600", since only one of them
     * is visible at a time.
     */
    private void updateCountText(int length) {
        binding.tvCount.setText(String.format(Locale.getDefault(), "%d/%d", length, maxWordCount));
        binding.tvKeyboardCount.setText(String.format(Locale.getDefault(), "%d/%d", length, maxWordCount));
    }

    private void clearInputText() {
        binding.etContent.setText(null);
    }

    /**
     * The dialog's actions are handled by DialogActionAdapter, which gets this fragment.
     */
    private void showClearDialog() {
        MessageDialogFragment message = MessageDialogFragment.newMessageDialog("是否清除目前配音文本");
        message.setTitle("小美提醒您").showWithListener(getFragmentManager(), new DialogActionAdapter(this));
    }

    private void showExtractAudioDialog() {
        CutMusicDialog.CutResultListener listener = new CutMusicDialog.CutResultListener() {
            @Override
            public void onMusicSelected(long startMs, long endMs, float volume, String name, String path) {
                // The chosen range is cut out first and only the trimmed file is transcribed; a
                // failed trim is ignored.
                AudioTrimmer.getInstance().trimAudio(path, startMs, endMs, new SpeechCallback() {
                    @Override
                    public void onSuccess(String result) {
                        extractAudioText(result);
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
        new CutMusicDialog.CutMusicBuilder().setToLibrary(true).setListener(listener).build().show(getFragmentManager());
    }

    private void extractAudioText(String path) {
        if (getContext() == null || getActivity() == null) return;
        LoadingDialogHolder holder = new LoadingDialogHolder(getContext(), getViewLifecycleOwner());
        holder.showDialog(false, "正在处理音频，请稍等...");
        // Integer division buckets the duration, e.g. 150 gives bucket 2 and the label "_120-180".
        int bucket = AudioPlayer.getInstance().loadAndGetDuration(path) / 60;
        String statLabel = String.format(Locale.getDefault(), "%s_%d-%d", "文字转语音（音频提取）", bucket * 60, (bucket + 1) * 60);
        Stats.create(VoiceComposeStats.class).callAudio2Text(statLabel);
        // Transcription runs without punctuation and up to 10 retries, tied to the activity
        // lifecycle.
        TranscriberFactory.create(path, getActivity().getLifecycle())
                .setPunctuation(false)
                .setRetryCount(10)
                .build().start(new AbstractTranscribeCallback() {
                    @Override
                    public void onError(String code, String message) {
                        if ("41004".equals(code) && ApiCombine.isSSModule()) {
                            SSVideoMainProvider provider = (SSVideoMainProvider) ARouter.getInstance()
                                    .build("/ssvideo_app/main_provider")
                                    .navigation();
                            if (provider != null) {
                                provider.toNoSoundToTxtTimes(getActivity(), null);
                            }
                        } else {
                            // On other errors a fixed placeholder is written into the editor,
                            // which also clears audioPath through the watcher.
                            binding.etContent.setText("内容为空");
                        }
                        holder.dismissDialog();
                    }

                    @Override
                    public void onSuccess(List<ResponseTextFromAudio> textFromAudioList) {
                        // Sections are joined with a separator after each section except the
                        // first: sections a, b, c give "ab，c。", and a single section gets nothing
                        // appended.
                        StringBuilder builder = new StringBuilder();
                        int len = textFromAudioList.size();
                        for (int i = 0; i < len; i++) {
                            ResponseTextFromAudio data = textFromAudioList.get(i);
                            builder.append(data.sectionTxt);
                            if (i > 0) {
                                if (i == len - 1) {
                                    builder.append("。");
                                } else {
                                    builder.append("，");
                                }
                            }
                        }
                        // Replacing the text fires the watcher, so the counter updates and the
                        // cached voice file is dropped.
                        binding.etContent.setText(builder.toString());
                        holder.dismissDialog();
                    }
                });
    }

    /**
     * The dialog opens with the current music name, path and volume so an earlier choice can be
     * edited.
     */
    private void showBgMusicDialog() {
        player.pause();
        CutMusicDialog.CutResultListener listener = new CutMusicDialog.CutResultListener() {
            @Override
            public void onMusicSelected(long startMs, long endMs, float volume, String name, String path) {
                binding.tvBgMusicName.setText(name);
                // Trim bounds are multiplied by 1000 before going to the player, so 2,500 ms
                // becomes 2,500,000.
                player.setMusic(path, startMs * 1000, endMs * 1000, volume);
            }

            @Override
            public void onSelectNothing() {

            }
        };
        new CutMusicDialog.CutMusicBuilder()
                .setAudioName(binding.tvBgMusicName.getText().toString())
                .setAudioPath(player.getMusicFilePath())
                .setVolume(player.getMusicVolume())
                .setMaxTrim(300 * 1000L)
                .setListener(listener)
                .build()
                .show(getFragmentManager());
    }

    /**
     * Style selection needs a role with non-empty ex_info, which is passed to the dialog along
     * with the current selection.
     */
    private void showStyleDialog() {
        player.pause();
        if (voiceRole == null) {
            ToastUtils.showShort("请先选择声优");
            return;
        }
        if (TextUtils.isEmpty(voiceRole.ex_info)) {
            ToastUtils.showShort("当前声优不支持多风格配音");
            return;
        }
        RoleStyleDialog
                .newInstance(selectedRoleId, selectedStyleId, voiceRole.ex_info, new RoleStyleDialog.OnRoleStyleListener() {
                    @Override
                    public void onSelected(String roleId, String roleName, String styleId, String styleName) {
                        selectedRoleId = roleId;
                        selectedStyleId = styleId;
                        // The label shows "role/style" only when both ids are set; otherwise it is
                        // cleared.
                        if (selectedRoleId != null && selectedStyleId != null) {
                            binding.tvStyle.setText(String.format(Locale.getDefault(), "%s/%s", roleName, styleName));
                        } else {
                            binding.tvStyle.setText(null);
                        }
                        // A new role or style changes the synthesis request, so the cached voice
                        // file is dropped.
                        audioPath = null;
                    }

                    @Override
                    public void onComplete() {
                        player.pause();
                    }
                }).show(getFragmentManager());
    }

    /**
     * Inserts a pause tag at the cursor; 0.3 gives "[0.3秒]", though a locale with a decimal comma
     * writes "[0,3秒]".
     */
    private void insertPause(float time) {
        String pauseString = String.format(Locale.getDefault(), "[%.1f秒]", time);
        // The tag goes at the selection end, so a selected range is kept and the tag follows it.
        int start = binding.etContent.getSelectionEnd();
        binding.etContent.getText().insert(start, pauseString);
    }

    private void showSpeedDialog() {
        if (getActivity() == null) return;
        player.pause();
        // The cached file's duration is multiplied by 1000 before going to the dialog.
        long duration = AudioPlayer.getAudioDuration(audioPath) * 1000L;
        SpeedSelectDialog.newInstance(speechRate, duration, this::applySpeed)
                .show(getActivity().getSupportFragmentManager());
    }

    /**
     * Speed is a playback setting only: it updates the label and clip 0 and stops the player, but
     * keeps audioPath, so no new synthesis is needed.
     */
    private void applySpeed(float speed) {
        speechRate = speed;
        binding.tvSpeed.setText(String.format(Locale.getDefault(), "%.1f", speed));
        player.setClipSpeed(0, speed);
        player.stop();
    }

    /**
     * Maps player state to the play button label and progress.
     */
    private void bindPlayerCallbacks() {
        player.setPlaybackListener(new AudioTimelinePlayer.PlaybackListener() {
            @Override
            public void onPlaybackState(boolean playing, boolean completed) {
                String text;
                if (playing) {
                    text = "停止播放";
                } else if (completed) {
                    binding.btnPlay.setProgress(100);
                    text = "试听音频";
                } else {
                    text = "继续播放";
                }
                binding.btnPlay.setText(text);
            }

            @Override
            public void onProgress(float progress) {
                // Progress below 0.9 clears the finished flag that togglePlayback uses to choose
                // between resume and restart.
                if (progress < 0.9) {
                    binding.btnPlay.setFinishStatus(false);
                }
                // Progress is a fraction, so 0.45 shows as 45.
                binding.btnPlay.setProgress((int) (progress * 100));
            }
        });
    }

    /**
     * With cached audio, an unfinished preview resumes and a finished one restarts from the start;
     * without audio, a fast repeat click is ignored and otherwise synthesis runs with playback as
     * its continuation.
     */
    private void togglePlayback() {
        if (getContext() == null) return;
        if (audioPath != null) {
            if (!binding.btnPlay.getFinishStatus()) {
                player.resume();
            } else {
                startPlayback();
            }
        } else {
            if (ClickUtils.isFastClick()) {
                return;
            }
            submitCompose(this::startPlayback);
        }
    }

    private void startPlayback() {
        player.play();
    }

    /**
     * With the keyboard bar shown, only the keyboard counter is visible; otherwise the main
     * counter shows, and the show-keyboard button appears only for limits above 1000.
     */
    private void updateCounter() {
        binding.tvShowKeyboard.setVisibility(maxWordCount > 1000 ? View.VISIBLE : View.GONE);
        if (binding.layoutKeyboardBar.getVisibility() == View.VISIBLE) {
            binding.tvCount.setVisibility(View.GONE);
            binding.tvKeyboardCount.setVisibility(View.VISIBLE);
            binding.tvShowKeyboard.setVisibility(View.GONE);
        } else {
            binding.tvCount.setVisibility(View.VISIBLE);
            binding.tvKeyboardCount.setVisibility(View.GONE);
            binding.tvShowKeyboard.setVisibility(maxWordCount > 1000 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * True only for non-VIP users with a role whose sales mode description is non-empty, whose
     * gold price is above 0, and which is not marked paid.
     */
    public boolean needsPayment() {
        return !isVip && voiceRole != null && !TextUtils.isEmpty(voiceRole.getSales_mode_desc()) && voiceRole.getGoldNum() > 0 && !voiceRole.isPaid();
    }

    /**
     * Runs the server pay check for the current role and, on success, re-enters submit with the
     * role marked paid so needsPayment returns false.
     */
    public void verifyPayThenCompose(ResultCallback callback) {
        PayCheckCallback checkCallback = new PayCheckCallback() {
            @Override
            public void success(boolean isPayRight) {
                // Both success branches clear the cached audio so submit synthesizes again, this
                // time without the watermark loop clip.
                if (isPayRight) {
                    audioPath = null;
                    voiceRole.setPaid(true);
                    // Here the paid mark is temporary: applyResult unsets it after the result is
                    // delivered, so the next submit checks payment again.
                    submit(userText -> applyResult(callback, userText));
                } else {
                    audioPath = null;
                    voiceRole.setPaid(true);
                    // Here the role is also recorded in PaidRoleRegistry by id and stays marked
                    // paid.
                    PaidRoleRegistry.getInstance().getPaidRoleMap().put(voiceRole.getId(), Boolean.TRUE);
                    submit(callback);
                }
            }

            @Override
            public void failed() {
                // On failure, the SS module opens the out-of-quota page when its provider exists;
                // otherwise a low-balance toast is shown.
                if (ApiCombine.isSSModule()) {
                    SSVideoMainProvider provider = (SSVideoMainProvider) ARouter.getInstance()
                            .build("/ssvideo_app/main_provider")
                            .navigation();
                    if (provider != null) {
                        provider.toNoDubbTimes(getActivity(), null);
                    } else {
                        ToastUtils.showShort("余额不足");
                    }
                } else {
                    ToastUtils.showShort("余额不足");
                }
            }

            // Passes the result on when a callback was given, then clears the paid mark set in the
            // success branch above.
            private void applyResult(ResultCallback callback, String userText) {
                if (callback != null) {
                    callback.onResult(userText);
                }
                voiceRole.setPaid(false);
            }
        };
        ApiCombine.create(getLifecycle())
                .verifyPay(voiceRole, getLifecycle(), getFragmentManager(), checkCallback);
    }

    public void resetText() {
        clearInputText();
    }

    /**
     * Continuation that submitCompose runs after a synthesis succeeds, either starting playback or
     * mixing for export.
     */
    private interface RunAction {

        void run();
    }
}
