/*
 * Lets the user build an ordered list of text items, each with its own voice, role, style and
 * speed, and turns them into one voice track plus optional background music on a Meishe timeline.
 * Items are added from AddTextContentActivity, edited through MultiVoiceSettingsDialog, and
 * reordered by drag. validateAndCompose synthesizes every pending item and then plays a preview.
 * submit does the same synthesis, but first routes through payment when a paid role is used
 * without membership, and then mixes voiceTrack and bgTrack into an mp3 for the caller. Both paths
 * save the list and music settings as a draft before composing, and restoreDraft reloads that
 * draft in onViewCreated.
 */
package com.brareto.speech.multivoice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.google.gson.JsonParseException;
import com.meicam.sdk.NvsAVFileInfo;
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
import com.brareto.pay.PayManager;
import com.brareto.pay.checkout.PaymentFactory;
import com.brareto.pay.checkout.UpgradeVipPayment;
import com.brareto.route.provider.text_speech.MainSubscribeTextSpeech;
import com.brareto.simple_music_selector.dialog.CutMusicDialog;
import com.brareto.speech.R;
import com.brareto.speech.adapter.VoiceResultAdapter;
import com.brareto.speech.audiomix.AudioMixer;
import com.brareto.speech.audiomix.MixListener;
import com.brareto.speech.bean.MultiVoiceDraft;
import com.brareto.speech.bean.MultiVoiceResult;
import com.brareto.speech.bean.VoiceRole;
import com.brareto.speech.databinding.BaseBinding;
import com.brareto.speech.image.FileCacheDir;
import com.brareto.speech.image.PaidRoleRegistry;
import com.brareto.speech.dialog.MultiVoiceSettingsDialog;
import com.brareto.speech.ui.acitivity.AddTextContentActivity;
import com.brareto.speech.ui.acitivity.ResultCallback;
import com.brareto.speech.ui.acitivity.ResultCallbackRegistry;
import com.brareto.speech.weight.ItemDragSwipeCallback;
import com.brareto.stats.Stats;
import com.brareto.stats.abs.VoiceComposeStats;
import com.brareto.ui.dialog.LoadingDialogHolder;
import com.brareto.utils_standard.util.ImageUtils;
import com.brareto.utils_standard.util.KeyboardUtils;
import com.brareto.utils_standard.util.LogUtils;
import com.brareto.utils_standard.util.PrefsStore;
import com.brareto.utils_standard.util.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * submit is the ResultCallbackRegistry entry point: callers pass a ResultCallback and receive the
 * mixed file's absolute path once synthesis and mixing succeed.
 */
public class MultiVoiceFragment extends Fragment implements ResultCallbackRegistry {
    private BaseBinding binding;
    private NvsTimeline timeline;
    /**
     * Counts successful syntheses in the current compose round; composePending resets it before
     * any request starts, and every item callback reads it to decide whether the round is
     * complete.
     */
    private final AtomicInteger successCount = new AtomicInteger(0);
    /**
     * Cleared in onReadyToCompose and refilled in adapter order by buildAudioTracks, so it always
     * reflects the current list order at compose time.
     */
    private NvsAudioTrack voiceTrack;
    /**
     * Holds the background music as a single clip after setBackgroundMusic; buildAudioTracks trims
     * it or appends looped copies to match the voice length, and saveDraft reads back its first
     * clip.
     */
    private NvsAudioTrack bgTrack;
    /**
     * Carries the repeated role sound added during preview while a purchase is needed; it is not
     * passed to AudioMixer, so it never reaches the mixed file, and a successful payment clears
     * it.
     */
    private NvsAudioTrack bgLoopTrack;
    /**
     * Null until the first save or a restored draft; the same string is used as both the
     * PrefsStore name and the key inside it.
     */
    private String draftId;
    private VoiceResultAdapter adapter;
    /**
     * Last path picked in the music selector, handed back to the selector when it is reopened.
     */
    private String bgAudioPath;

    /**
     * Milliseconds, as returned by the selector; setBackgroundMusic multiplies by 1000 to get the
     * timeline's microseconds.
     */
    private long bgTrimStart;

    private long bgTrimEnd;
    /**
     * Gain applied to both the left and right channels of the background clip.
     */
    private float bgVolume;
    /**
     * Adapter positions of the items that failed in the current round, found with indexOf (so -1
     * if an item has left the list); the same list object is handed to ComposeListener.
     */
    private final List<Integer> failedIndexes = Collections.synchronizedList(new ArrayList<>());
    private ComposeListener composeListener;
    /**
     * Stays false until the membership listener started in onResume reports; needsPurchase reads
     * it.
     */
    private boolean isVip;

    /**
     * Contract used by composePending: onStart before requests go out, onProgress after each
     * result, onFinished once every item has reported and at least one failed, and
     * onReadyToCompose when all pending items succeeded or none were pending.
     */
    private interface ComposeCallback {
        void onStart();

        void onFinished();

        void onProgress(int success, int fail, int total);

        void onReadyToCompose();
    }

    /**
     * The arguments are the draft's name and its JSON, either a MultiVoiceDraft object or a bare
     * list of items; restoreDraft accepts both and keeps the name, so saves overwrite that draft.
     */
    public static MultiVoiceFragment newInstance(String draftName, String draftJson) {
        Bundle args = new Bundle();
        args.putString("draftName", draftName);
        args.putString("draftJson", draftJson);
        MultiVoiceFragment fragment = new MultiVoiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Looks only at roles with a non-empty sales mode description and keeps the one with the
     * highest gold number; on ties the earlier item wins, and null is returned when no item has
     * such a role. Example: gold numbers 5, 9 and 9 give the first role with 9.
     */
    private VoiceRole findTopRole() {
        VoiceRole voiceRole = null;
        for (MultiVoiceResult result : adapter.getData()) {
            VoiceRole role = result.getRole();
            if (role != null) {
                if (!TextUtils.isEmpty(role.getSales_mode_desc())) {
                    if (voiceRole == null || voiceRole.getGoldNum() < role.getGoldNum()) {
                        voiceRole = role;
                    }
                }
            }
        }
        return voiceRole;
    }

    /**
     * Appends every item's synthesized file to voiceTrack in list order, then stretches or trims
     * the background so it ends with the voice. It expects voiceTrack to have been cleared by the
     * caller.
     */
    private void buildAudioTracks() {
        for (MultiVoiceResult result : adapter.getData()) {
            //先将每段音频插入进去
            NvsAudioClip audioClip = voiceTrack.appendClip(result.getComposedPath());
            if (audioClip == null) {
                ToastUtils.showError("音频异常");
                // Stops appending at the first file the SDK rejects; the background alignment
                // below still runs against whatever was appended so far.
                break;
            }
            // Synthesis always runs at a fixed 0.5 rate, so the item's own speed is applied here
            // as a clip speed change, which alters the clip's length on the track.
            audioClip.changeSpeed(result.getSpeed(), true);
            if (!TextUtils.isEmpty(result.getToneId())) {
                audioClip.appendFx(result.getToneId());
            }
        }
        //背景音乐时长与配音时长对齐
        while (bgTrack.getClipCount() > 1) {
            // Removes the looped copies added by an earlier compose, so alignment always starts
            // from the single original music clip.
            bgTrack.removeClip(bgTrack.getClipCount() - 1, false);
        }
        if (bgTrack.getDuration() > voiceTrack.getDuration()) {
            NvsClip clip = bgTrack.getClipByIndex(0);
            // When the music is longer, the first clip is cut to the voice length counted from its
            // trim-in. Example: trim-in 3 s with 20 s of voice gives a trim-out at 23 s.
            clip.changeTrimOutPoint(clip.getTrimIn() + voiceTrack.getDuration(), false);
        } else if (bgTrack.getClipCount() > 0) {
            if (bgTrack.getDuration() < voiceTrack.getDuration()) {
                //当前音乐时长不够则循环
                NvsClip clip = bgTrack.getClipByIndex(0);
                long voiceDuration = voiceTrack.getDuration();
                long bgDuration = bgTrack.getDuration();
                // Appends copies of the first clip until the gap to the voice is within 10,000 µs.
                // Example: 25 s of voice with a 10 s clip: the gap is 15 s, so a full 10 s copy is
                // added; the gap is then 5 s, so a copy shortened to 5 s is added and the gap
                // reaches 0.
                while (voiceDuration - bgDuration > 10_000) {
                    long over = voiceDuration - bgDuration;
                    long trimDuration = clip.getTrimOut() - clip.getTrimIn();
                    // The shortening is trimDuration minus the remaining gap, or nothing when the
                    // gap is at least a full clip, so the final copy ends exactly with the voice.
                    long trimOut = clip.getTrimOut() - Math.max(0, -(over - trimDuration));
                    bgTrack.appendClip(clip.getFilePath(), clip.getTrimIn(), trimOut);
                    voiceDuration = voiceTrack.getDuration();
                    bgDuration = bgTrack.getDuration();
                }
            }
        }
    }

    /**
     * 设置背景音乐
     *
     * @param trimInTime  裁剪开始时间
     * @param trimOutTime 裁剪结束时间
     * @param volume      音量
     * @param path        音乐路径
     */
    private void setBackgroundMusic(long trimInTime, long trimOutTime, float volume, String path) {
        // Clearing first means a null path leaves the track with no music at all.
        bgTrack.removeAllClips();
        if (path != null) {
            NvsClip bg = bgTrack.appendClip(path);
            if (bg != null) {
                bg.setVolumeGain(volume, volume);
                // Trim points arrive in milliseconds and are converted to the microseconds the
                // clip uses.
                bg.changeTrimInPoint(trimInTime * 1000, false);
                bg.changeTrimOutPoint(trimOutTime * 1000, false);
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void bindListeners() {
        // Wires every button and the select-all box to its handler; called once from initView
        // after the adapter exists.
        binding.btnAddText.setOnClickListener(v -> onAddTextClick(v));
        binding.btnPreview.setOnClickListener(v -> onSubmitClick(v));
        binding.btnMusic.setOnClickListener(v -> onPickMusicClick(v));
        binding.btnClear.setOnClickListener(v -> onClearAllClick(v));
        binding.btnEdit.setOnClickListener(v -> onEnterEditClick(v));
        binding.cbSelectAll.setOnCheckedChangeListener((buttonView, isChecked) -> onSelectAllChanged(buttonView, isChecked));
        binding.btnDelete.setOnClickListener(v -> onDeleteClick(v));
        binding.btnExitEdit.setOnClickListener(v -> onExitEditClick(v));
    }

    private void onDeleteClick(View v) {
        // An empty list gets a toast instead of the confirmation dialog.
        if (adapter.getData().size() < 1) {
            ToastUtils.showToast("当前数据已经清空了");
            return;

        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("提示");
        builder.setMessage("删除后将不能恢复～");
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        // Only the confirm button changes data; cancelling leaves the list as it is.
        builder.setPositiveButton("确定", (dialog, which) -> removeUnselected(dialog, which));
        builder.show();
    }

    private void onExitEditClick(View v) {
        setEditMode(false);
    }

    private void onAddTextClick(View v) {
        Intent intent = new Intent(getContext(), AddTextContentActivity.class);
        // Request code 1001 is the only one that onActivityResult accepts.
        startActivityForResult(intent, 1001);
    }

    private void onSubmitClick(View v) {
        validateAndCompose();
    }

    private void onPickMusicClick(View v) {
        showMusicSelector();
    }

    private void onClearAllClick(View v) {
        clearAllTexts();
    }

    private void onEnterEditClick(View v) {
        setEditMode(true);
    }

    private void onSelectAllChanged(CompoundButton buttonView, boolean isChecked) {
        // Marks or unmarks every item in the adapter at once.
        adapter.selectAll(isChecked);
    }


    private void removeUnselected(DialogInterface dialog, int which) {
        // Removal goes through the iterator so the backing list can be edited while it is being
        // walked; items whose isUnSelect() is true are dropped.
        ListIterator<MultiVoiceResult> iterator = adapter.getData().listIterator();
        while (iterator.hasNext()) {
            MultiVoiceResult next = iterator.next();
            if (next.isUnSelect()) {
                iterator.remove();
            }
        }
        adapter.notifyDataSetChanged();
        dialog.dismiss();
    }

    /**
     * Synthesizes this item's text with the voice, role and style picked in the dialog, so it can
     * be previewed. Only a successful result path reaches the dialog through onLoadSuccess.
     */
    private void downloadVoicePreview(MultiVoiceResult result, String voice, String roleId, String styleId, MultiVoiceSettingsDialog.StyleLoadCallback callback) {
        AbstractRecognitionCallback previewCallback = new AbstractRecognitionCallback() {
            @Override
            public void onStart() {
                callback.onLoadFailed();
                ToastUtils.showError("音频下载失败");
            }

            @Override
            public void onFailed() {
                callback.onLoadFailed();
                ToastUtils.showError("音频下载失败");
            }

            @Override
            public void onSuccess(String path) {
                callback.onLoadSuccess(path);
            }
        };
        // Uses the voice, role and style just picked in the dialog rather than the item's stored
        // ones, so a preview changes nothing in the item.
        requestSynthesis(result.getText(), voice, roleId, styleId, previewCallback);
    }

    private void applyVoiceSettings(MultiVoiceResult result, VoiceRole role, String voice, String name, float speed, boolean allSpeed, String roleId, String roleName, String styleId, String styleName, boolean allStyle) {
        // A null voice or name falls back to the default speaker, so an item always has a voice to
        // synthesize with.
        result.setVoice(voice == null ? "Xiaoyun" : voice);
        result.setVoiceName(name == null ? "小云" : name);
        result.setSpeed(speed);
        result.setVoiceRoleId(roleId);
        result.setVoiceRole(roleName);
        result.setStyleId(styleId);
        result.setStyle(styleName);
        // The role is only replaced when the dialog returns one; otherwise the previous role
        // stays.
        if (role != null) {
            result.setRole(role);
        }
        // allSpeed copies the speed to every item; allStyle copies role and style only to items
        // sharing this item's voice. Example: with items voiced A, B, A, editing the first with
        // allStyle changes the first and third.
        if (allSpeed || allStyle) {
            for (MultiVoiceResult item : adapter.getData()) {
                if (allSpeed) {
                    item.setSpeed(speed);
                }
                if (allStyle && TextUtils.equals(result.getVoice(), item.getVoice())) {
                    item.setVoiceRoleId(roleId);
                    item.setVoiceRole(roleName);
                    item.setStyleId(styleId);
                    item.setStyle(styleName);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 从本地恢复文件
     */
    private void restoreDraft() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        String json = arguments.getString("draftJson");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // Keeping the name makes saveDraft overwrite this draft instead of creating a new entry.
        draftId = arguments.getString("draftName");
        Gson gson = new Gson();
        try {
            // The draft is first read as a MultiVoiceDraft object holding the list and the music
            // settings.
            MultiVoiceDraft draft = gson.fromJson(json, MultiVoiceDraft.class);
            List<MultiVoiceResult> newList = draft.draftList;
            if (newList != null) {
                adapter.setList(newList);
                updateEmptyState();
            }
            String path = draft.bgAudioPath;
            if (path != null) {
                // Background music is restored onto bgTrack only; the selector fields stay as they
                // were.
                setBackgroundMusic(draft.bgTrimStart, draft.bgTrimEnd, draft.bgVolume, path);
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
            try {
                // A JSON array makes the object parse throw, so the text is read again as a bare
                // item list with no music.
                Type type = new TypeToken<List<MultiVoiceResult>>() {
                }.getType();
                List<MultiVoiceResult> newList = gson.fromJson(json, type);
                adapter.setList(newList);
                updateEmptyState();
            } catch (JsonParseException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * 打开音乐选择器
     */
    private void showMusicSelector() {
        CutMusicDialog.CutMusicBuilder builder = new CutMusicDialog.CutMusicBuilder();
        // The maximum trim is 60*60*1000, one hour if counted in the milliseconds used for trim
        // times; the current music and volume are passed in so the dialog opens on them.
        builder.setMaxTrim(60 * 60 * 1000).setAudioPath(bgAudioPath).setVolume(bgVolume);
        if (TextUtils.isEmpty(bgAudioPath)) {
            // setDirectBack is requested only when no music has been chosen yet.
            builder.setDirectBack(true);
        }
        builder.setListener(new CutMusicDialog.CutResultListener() {
            @Override
            public void onMusicSelected(long trimStartTime, long trimEndTime, float volume, String audioName, String audioPath) {
                // The selection is stored both in the fields, for reopening the selector, and on
                // bgTrack, which saveDraft and buildAudioTracks read.
                bgTrimStart = trimStartTime;
                bgTrimEnd = trimEndTime;
                bgAudioPath = audioPath;
                bgVolume = volume;
                setBackgroundMusic(bgTrimStart, bgTrimEnd, bgVolume, bgAudioPath);
            }

            @Override
            public void onSelectNothing() {
            }
        });
        builder.build().show(getChildFragmentManager());
    }

    private void playTimeline() {
        // Plays the whole timeline from its start to its current duration.
        NvsStreamingContext.getInstance().playbackTimeline(timeline, 0,
                timeline.getDuration(), 0, true, 0);
    }


    /**
     * 合成
     */
    private void composePending(ComposeCallback callback) {
        //将没合成的音频项进行合成
        failedIndexes.clear();
        // Only items that report needCompose are sent for synthesis; items that already have a
        // composed file are reused.
        List<MultiVoiceResult> pendingList = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            MultiVoiceResult item = adapter.getItem(i);
            if (item.needCompose()) {
                pendingList.add(item);
            }
        }
        // With nothing pending, composition goes straight on without showing progress.
        if (pendingList.isEmpty()) {
            callback.onReadyToCompose();
            return;
        }
        // Counters are reset before any request starts so results from this round are not mixed
        // with earlier ones.
        successCount.set(0);
        callback.onStart();
        // All requests start together, and their results arrive through callbacks in any order, so
        // completion is decided by the counters rather than by the loop.
        for (int i = 0; i < pendingList.size(); i++) {
            MultiVoiceResult result = pendingList.get(i);
            synthesizeItem(pendingList.size(), result, callback);
        }
    }

    private void requestSynthesis(String text, String voice, String roleId, String styleId, RecognitionCallback callback) {
        // Speech rate is fixed at 0.5 here; the item's speed is applied later as a clip speed
        // change.
        new Text2AudioBuilder(text, getLifecycle())
                .setVoice(voice)
                .setVoiceRole(roleId)
                .setVoiceStyle(styleId)
                .setSpeechRate(0.5f)
                .build().start(callback);
    }

    private void initData() {
        // Three audio tracks are appended in a fixed order: voice, background music, and the
        // preview loop track.
        timeline = TimelineBuilder.createTimeline(720, 1280, 30);
        voiceTrack = timeline.appendAudioTrack();
        bgTrack = timeline.appendAudioTrack();
        bgLoopTrack = timeline.appendAudioTrack();
        NvsLiveWindow liveWindow = new NvsLiveWindow(getContext());
        NvsStreamingContext.getInstance().connectTimelineWithLiveWindow(timeline, liveWindow);
    }

    private void initView() {
        //设置适配器
        adapter = new VoiceResultAdapter();
        binding.rvContent.setAdapter(adapter);
        //设置条目拖拽
        ItemTouchHelper.Callback callback = new ItemDragSwipeCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(binding.rvContent);
        //点击条目打开配音设置
        adapter.setEditListener(new VoiceResultAdapter.EditFocusListener() {
            @Override
            public void onSelectPosition(int position) {
                // Tapping an item opens the settings dialog bound to that item.
                showVoiceDialog(adapter.getItem(position));
            }

            @Override
            public void onFocusEdit(EditText editText) {

            }
        });
        // Sets up the empty-state layout for the initial, still empty list; restoreDraft updates
        // it again later.
        updateEmptyState();
        bindListeners();
    }

    /**
     * Synthesizes one pending item and updates the shared counters; totalCount is the size of the
     * pending list, not of the whole adapter.
     */
    private void synthesizeItem(int totalCount, MultiVoiceResult result, ComposeCallback callback) {
        AbstractRecognitionCallback recognitionCallback = new AbstractRecognitionCallback() {
            @Override
            public void onStart() {
                failedIndexes.add(adapter.getData().indexOf(result));
                callback.onProgress(successCount.get(), failedIndexes.size(), totalCount);
                if (totalCount <= failedIndexes.size() + successCount.get()) {
                    callback.onFinished();
                }
            }

            @Override
            public void onFailed() {
                failedIndexes.add(adapter.getData().indexOf(result));
                callback.onProgress(successCount.get(), failedIndexes.size(), totalCount);
                if (totalCount <= failedIndexes.size() + successCount.get()) {
                    callback.onFinished();
                }
            }

            @Override
            public void onSuccess(String path) {
                // A returned path counts as success only if the SDK can read media info from it;
                // otherwise the item is recorded as failed.
                NvsAVFileInfo avFileInfo = NvsStreamingContext.getAVInfoFromFile(path, 0);
                if (avFileInfo == null) {
                    failedIndexes.add(adapter.getData().indexOf(result));
                } else {
                    successCount.addAndGet(1);
                    result.setComposedInfo(path);
                }
                callback.onProgress(successCount.get(), failedIndexes.size(), totalCount);
                // Example with 3 pending items: after 3 successes onReadyToCompose fires; with 2
                // successes and 1 failure, whichever result arrives last sees 3 ≤ 1 + 2 and calls
                // onFinished.
                if (successCount.get() >= totalCount) {
                    //准备提交合成
                    callback.onReadyToCompose();
                } else if (!failedIndexes.isEmpty()
                        && totalCount <= failedIndexes.size() + successCount.get()) {
                    callback.onFinished();
                }
            }
        };
        // Built like requestSynthesis but from the item's stored voice, role and style.
        new Text2AudioBuilder(result.getText(), getLifecycle())
                .setVoice(result.getVoice())
                .setSpeechRate(0.5f)
                .setVoiceRole(result.getVoiceRoleId())
                .setVoiceStyle(result.getStyleId())
                .build()
                .start(recognitionCallback);

    }

    private void setEditMode(boolean isEdited) {
        // Edit mode shows the delete bar and hides the normal controls and the bottom bar; the
        // adapter is told so it can show selection.
        if (isEdited) {
            binding.layoutEdit.setVisibility(View.VISIBLE);
            binding.layoutNormal.setVisibility(View.GONE);
            binding.layoutBottom.setVisibility(View.GONE);
            adapter.setEditMode(true);
        } else {
            binding.layoutEdit.setVisibility(View.GONE);
            binding.layoutNormal.setVisibility(View.VISIBLE);
            binding.layoutBottom.setVisibility(View.VISIBLE);
            adapter.setEditMode(false);
        }
    }

    private void updateEmptyState() {
        // An empty list hides the list and the bottom bar and disables the music button, so music
        // can only be picked once there is text.
        if (adapter.getData().size() > 0) {
            binding.rvContent.setVisibility(View.VISIBLE);
            binding.layoutEmpty.setVisibility(View.GONE);
            binding.layoutBottom.setVisibility(View.VISIBLE);
            binding.btnMusic.setEnabled(true);
            binding.btnMusic.setBackgroundResource(R.drawable.ts_bg_gradient_close);
        } else {
            binding.rvContent.setVisibility(View.GONE);
            binding.layoutEmpty.setVisibility(View.VISIBLE);
            binding.layoutBottom.setVisibility(View.GONE);
            binding.btnMusic.setEnabled(false);
            binding.btnMusic.setBackgroundResource(R.drawable.ts_bg_gradient_enabled);
        }
    }

    private void showVoiceDialog(MultiVoiceResult result) {
        if (getActivity() != null) {
            // The keyboard is hidden first so it does not cover the dialog.
            KeyboardUtils.hideKeyboard(getActivity());
        }
        // Both lambdas capture this item, so previews and saved settings always apply to the item
        // that was tapped.
        MultiVoiceSettingsDialog.StyleRequester requester = (voice, roleId, styleId, callback) -> downloadVoicePreview(result, voice, roleId, styleId, callback);
        MultiVoiceSettingsDialog.SettingsSaveListener listener = (role, voice, name, speed, allSpeed, roleId, roleName, styleId, styleName, allStyle) -> applyVoiceSettings(result, role, voice, name, speed, allSpeed, roleId, roleName, styleId, styleName, allStyle);
        // The role's ex_info is passed on only when the item already has a role.
        String exInfo = result.getRole() == null ? null : result.getRole().ex_info;
        MultiVoiceSettingsDialog dialog
                = MultiVoiceSettingsDialog.newInstance(result.getVoiceName(), result.getVoice(), exInfo, result.getSpeed(), requester, listener);
        dialog.show(getFragmentManager());
    }

    private void validateAndCompose() {
        // Preview path: validates every item, saves the draft, synthesizes pending items, then
        // builds the tracks and plays them.
        if (adapter.getItemCount() == 0) {
            ToastUtils.showError("请添加需要配音的文字");
            return;
        }
        for (MultiVoiceResult result : adapter.getData()) {
            String text = result.getText();
            // Each item needs at least 3 characters; the first failing item stops the whole
            // preview.
            if (text == null || text.length() < 3) {
                ToastUtils.showError("最少需输入3个字符哦");
                return;
            }
            // The limit defaults to 600 characters; a role's word_count replaces it when it parses
            // as an integer, and otherwise 600 stays.
            int limit = 600;
            if (result.getRole() != null && result.getRole().getWord_count() != null) {
                try {
                    limit = Integer.parseInt(result.getRole().getWord_count());
                } catch (NumberFormatException ignored) {
                }
            }
            if (text.length() > limit) {
                ToastUtils.showError("字符超限");
                return;
            }
        }
        if (getContext() == null) {
            return;
        }
        // The loading dialog cannot be cancelled, so the user waits for the round to finish.
        LoadingDialogHolder holder = new LoadingDialogHolder(getContext(), getViewLifecycleOwner());
        holder.showCancelable(false);
        // The draft is saved before synthesis, so it is kept even if synthesis fails.
        saveDraft();
        composePending(new ComposeCallback() {
            @Override
            public void onStart() {
                holder.showDialog(false, "提交任务");
            }

            @Override
            public void onFinished() {
                holder.dismissDialog();
                if (composeListener != null) {
                    // Failed positions go to the listener only when the round ended with failures.
                    composeListener.onItemsFailed(failedIndexes);
                }
            }

            @Override
            public void onProgress(int success, int fail, int total) {
                String msg = String.format(Locale.getDefault(), "音频已合成%d/%d/%d", success, fail, total);
                holder.showDialog(false, msg);
            }

            @Override
            public void onReadyToCompose() {
                // Clearing first stops clips from an earlier preview being appended a second time.
                voiceTrack.removeAllClips();
                // Only starts a download; the loop clips are added when it completes, possibly
                // after playback has begun.
                loadBackgroundVoice();
                holder.showDialog(false,"合成中");
                buildAudioTracks();
                // Playback starts right after the tracks are built, and the dialog is dismissed
                // without waiting for it.
                playTimeline();
                holder.dismissDialog();
            }
        });
    }

    private void loadBackgroundVoice() {
        // The role sound is fetched only while a purchase is still needed.
        if (!needsPurchase()) {
            return;
        }
        VoiceRole role = findTopRole();
        if (role == null) {
            return;
        }
        // The role's background voice URL is downloaded into the shared file cache directory.
        DownloadRequest request = DownloadRequest.newDirRequest(role.getBg_voice_url(), FileCacheDir.getFileCacheDir().getAbsolutePath());
        DefaultDownloadListener listener = new DefaultDownloadListener() {
            @Override
            public void onSuccess(List<DownloadRequest> fileInfos) {
                // Only the first downloaded file is used.
                File file = fileInfos.get(0).getFile();
                if (file != null) {
                    loopBackgroundClip(file.getAbsolutePath());
                }
            }
        };
        // cancelAll is set on the builder before the listener, so the download manager is told to
        // cancel all other downloads.
        DownloadManager manager = new DownloadManager.DownloadBuilder(request).cancelAll().setListener(listener).build();
        manager.start(getContext());
    }

    /**
     * 循环填充底部区域的音乐
     */
    private void loopBackgroundClip(String fileName) {
        // Playback state is read before pausing so it can be resumed afterwards.
        boolean needPlay = !NvsStreamingContext.getInstance().isPlaybackPaused();
        NvsStreamingContext.getInstance().pausePlayback();
        // The loop track is cleared even when the file name is empty, which removes any earlier
        // loop.
        bgLoopTrack.removeAllClips();
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        //从2秒处开始，之后每隔9秒插入一次
        bgLoopTrack.addClip(fileName, 1000000 * 2);
        // Clips start at 9 s steps from 9 s, while i × 9 s is below the voice length in whole
        // steps. Example: 30 s of voice gives 30/9 = 3, so clips at 2 s, 9 s and 18 s.
        for (int i = 1; i <voiceTrack.getDuration()/(1000000 * 9) ; i++) {
            bgLoopTrack.addClip(fileName, 1000000L * 9 * i);
        }
        // Restarts from the current position to the end of the timeline only if it was playing
        // before.
        if (needPlay) {
            long timelineCurrentPosition = NvsStreamingContext.getInstance()
                    .getTimelineCurrentPosition(timeline);
            NvsStreamingContext.getInstance().playbackTimeline(timeline, timelineCurrentPosition,
                    timeline.getDuration(), 0, false, 0);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void clearAllTexts() {
        // Items stay in the list with null text, so the next preview or submit rejects them until
        // text is entered again.
        List<MultiVoiceResult> data = adapter.getData();
        for (MultiVoiceResult result : data) {
            result.setText(null);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * True only for a non-member whose highest-priced role has a sales mode description, a
     * positive gold number, and is not marked paid.
     */
    public boolean needsPurchase() {
        VoiceRole role = findTopRole();
        //非会员并且包含收费音色
        return !isVip
                && role != null
                && !TextUtils.isEmpty(role.getSales_mode_desc())
                && role.getGoldNum() > 0
                && !role.isPaid();
    }

    /**
     * Does nothing without a role; otherwise starts the membership payment.
     */
    public void payForCompose(ResultCallback callback) {
        VoiceRole role = findTopRole();
        if (role == null) {
            return;
        }
        ToastUtils.showToast("您正处于试用状态，请先开通黑钻会员哦～");
        PayManager.pay(PaymentFactory.createVipLevel(11, ProxyFactory.getInstance().create(UserDataInterface.class)
                        .getUserInfo().getId(), getLifecycle()),
                new UpgradeVipPayment((AppCompatActivity) getActivity(), "多人语音", "合成") {
                    @Override
                    public void handleFailure(int code, String msg) {

                    }

                    @Override
                    public void onVipResult(boolean success) {
                        // On success the role is marked paid both on the object and in the shared
                        // registry, so needsPurchase now returns false and submit can go on.
                        if (success) {
                            role.setPaid(true);
                            PaidRoleRegistry.getInstance().getPaidRoleMap().put(role.getId(), true);
                            // The preview loop is removed because the role is now paid.
                            bgLoopTrack.removeAllClips();
                            submit(callback);
                        }
                    }
                });
    }

    @Override
    public void submit(ResultCallback callback) {
        // Export path: purchase check, validation, draft save, synthesis, then mixing to a file
        // passed to callback.
        if (getContext() == null) {
            return;
        }
        if (adapter.getItemCount() == 0) {
            ToastUtils.showError("请添加需要配音的文字");
            return;
        }
        // Payment comes before validation; payForCompose calls submit again after a successful
        // purchase.
        if (needsPurchase()) {
            payForCompose(callback);
            return;
        }
        for (MultiVoiceResult result : adapter.getData()) {
            String voiceName = result.getRole() != null ? result.getRole().getName() : "小云";
            // A usage stat is recorded for each item before that item is checked, so items checked
            // before a failing one are still counted.
            Stats.create(VoiceComposeStats.class).composeByVoiceActor(voiceName);
            String text = result.getText();
            if (text == null || text.length() < 3) {
                ToastUtils.showToast("最少需输入3个字符哦");
                return;
            }
            int limit = 600;
            if (result.getRole() != null && result.getRole().getWord_count() != null) {
                try {
                    limit = Integer.parseInt(result.getRole().getWord_count());
                } catch (NumberFormatException ignored) {
                }
            }
            if (text.length() > limit) {
                ToastUtils.showToast("字符超限");
                return;
            }
        }
        LoadingDialogHolder holder = new LoadingDialogHolder(getContext(), getViewLifecycleOwner());
        holder.showCancelable(false);
        saveDraft();
        composePending(new ComposeCallback() {
            @Override
            public void onStart() {
                holder.showDialog(false, "提交任务");
            }

            @Override
            public void onFinished() {
                holder.dismissDialog();
                if (composeListener != null) {
                    composeListener.onItemsFailed(failedIndexes);
                }
            }

            @Override
            public void onProgress(int success, int fail, int total) {
                String msg = String.format(Locale.getDefault(), "音频已合成%d/%d/%d", success, fail, total);
                holder.showDialog(false, msg);
            }

            @Override
            public void onReadyToCompose() {
                // Unlike the preview, this path adds no loop track and no playback; it goes
                // straight to mixing.
                voiceTrack.removeAllClips();
                buildAudioTracks();
                composeTimeline(holder, callback);
            }
        });
    }

    private void composeTimeline(LoadingDialogHolder holder, ResultCallback callback) {
        holder.showDialog(false, "合成中");
        // The file name starts with the current time in milliseconds, so each export writes a new
        // file in the cache directory.
        File composeFile = new File(FileCacheDir.getFileCacheDir(), System.currentTimeMillis() + "compose.mp3");
        long start = System.currentTimeMillis();
        // Only voiceTrack and bgTrack are mixed; bgLoopTrack is left out.
        AudioMixer.mixTracks(composeFile.getAbsolutePath(), voiceTrack, bgTrack, new MixListener() {
            @Override
            public void onSuccess() {
                // Logs clip count, voice duration converted from microseconds to seconds, and time
                // spent mixing in milliseconds.
                String msg = String.format(Locale.getDefault(), "音频数量:%d 音频总时长:%.2fs 合成用时:%sms",
                        voiceTrack.getClipCount(), ((float) voiceTrack.getDuration()) / 1_000_000, System.currentTimeMillis() - start);
                LogUtils.info(msg);
                holder.dismissDialog();
                callback.onResult(composeFile.getAbsolutePath());
            }

            @Override
            public void onError() {
                holder.dismissDialog();
                // The streaming context's compile callback is cleared on error before the error
                // toast.
                NvsStreamingContext.getInstance().setCompileCallback(null);
                ToastUtils.showError("合成异常");
            }
        });
    }

    /**
     * The first save of a new draft creates draftId and adds an entry to the draft list with a
     * screenshot cover. Later saves, and saves of an opened draft, overwrite the same key.
     */
    public void saveDraft() {
        // Needs a context for the cache directory; without one nothing is saved.
        if (getContext() == null) {
            return;
        }
        //保存草稿
        Bitmap bitmap = ImageUtils.captureView(binding.getRoot());
        // 将 Bitmap 转换为 本地路径 存储逻辑
        File imageFile = new File(getContext().getCacheDir(), "capture.jpg");
        String localPath = imageFile.getAbsolutePath();
        // 保存截图
        ImageUtils.saveBitmap(bitmap, localPath, Bitmap.CompressFormat.JPEG);
        //保存音频和配音信息
        final MultiVoiceDraft draftObject = new MultiVoiceDraft();
        // The adapter's list itself is serialized, with its current order and settings.
        draftObject.draftList = adapter.getData();
        if (bgTrack.getClipCount() > 0) {
            NvsClip clipByIndex = bgTrack.getClipByIndex(0);
            draftObject.bgAudioPath = clipByIndex.getFilePath();
            // Trim points are divided by 1000 back to the milliseconds that setBackgroundMusic
            // expects on restore.
            draftObject.bgTrimStart = clipByIndex.getTrimIn() / 1000;
            draftObject.bgTrimEnd = clipByIndex.getTrimOut() / 1000;
            NvsVolume volumeGain = clipByIndex.getVolumeGain();
            if (volumeGain != null) {
                draftObject.bgVolume = volumeGain.leftVolume;
            } else {
                // With no gain info, a volume of 1 is stored.
                draftObject.bgVolume = 1;
            }
        }
        Gson gson = new Gson();
        String json = gson.toJson(draftObject);
        // First save: a timestamp-based id is made and the draft is registered in the draft list
        // with its cover; later saves only rewrite the JSON.
        if (draftId == null) {
            draftId = "draft_" + System.currentTimeMillis();
            PrefsStore.getInstance(draftId).put(draftId, json);
            //将草稿加入草稿列表
            VideoDraft draft = new VideoDraft();
            draft.setName("多人配音_" + draftId);
            draft.setSpName(draftId);
            draft.setCanShare(false);
            draft.setCoverImgPath(localPath);
            draft.setType(VideoDraft.Type.MULTI_TEXT_TO_SPEECH);
            draft.setDurationS(0);
            draft.setVersionId("1");
            DraftUtils.INSTANCE.addDraft(draft);
        } else {
            PrefsStore.getInstance(draftId).put(draftId, json);
        }
    }


    /**
     * Only one listener is kept; a new call replaces the old one.
     */
    public void setComposeListener(ComposeListener composeListener) {
        this.composeListener = composeListener;
    }

    /**
     * Receives the positions from failedIndexes, not a copy.
     */
    public interface ComposeListener {
        /**
         * 合成失败的音频位置列表
         */
        void onItemsFailed(List<Integer> failedIndexes);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1001 is handled.
        if (resultCode != Activity.RESULT_OK || requestCode != 1001) {
            return;
        }
        if (data == null) {
            return;
        }
        String content = data.getStringExtra("CONTENT");
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("请输入需要新增的文字");
            return;
        }
        // Each line becomes an item; "\r\n" yields an empty string that is skipped. Example:
        // "A\r\nB" splits to "A", "" and "B" and gives two items.
        String[] paragraphs = content.split("[\n\r]");
        ArrayList<MultiVoiceResult> newItems = new ArrayList<>();
        // New items copy the settings of the item that is currently last.
        int count = adapter.getItemCount();
        MultiVoiceResult last = null;
        if (count > 0) {
            last = adapter.getItem(count - 1);
        }
        for (String paragraph : paragraphs) {
            if (!TextUtils.isEmpty(paragraph)) {
                MultiVoiceResult clone = null;
                if (last != null) {
                    try {
                        // Each paragraph gets its own clone, so later edits to one item do not
                        // change the others.
                        clone = last.clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
                // With no last item, or if cloning fails, defaults are used: the default speaker
                // at speed 1.
                if (clone == null) {
                    clone = new MultiVoiceResult();
                    clone.setVoice("Xiaoyun");
                    clone.setVoiceName("小云");
                    clone.setSpeed(1f);
                    clone.setToneName("无");
                }
                clone.setText(paragraph);
                newItems.add(clone);
            }
        }
        // The views are then set to the non-empty state directly, as updateEmptyState would.
        adapter.addData(newItems);
        binding.rvContent.setVisibility(View.VISIBLE);
        binding.layoutEmpty.setVisibility(View.GONE);
        binding.layoutBottom.setVisibility(View.VISIBLE);
        binding.btnMusic.setEnabled(true);
        binding.btnMusic.setBackgroundResource(R.drawable.ts_bg_gradient_close);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.ts_fragment_multi_voice2, container, false);
        return binding.getRoot();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the timeline created in initData from the shared streaming context.
        NvsStreamingContext.getInstance().removeTimeline(timeline);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused whenever the fragment leaves the foreground.
        NvsStreamingContext.getInstance().pausePlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The role is found before the membership query, which updates isVip later through its
        // listener.
        VoiceRole role = findTopRole();
        MainSubscribeTextSpeech speech = (MainSubscribeTextSpeech) ARouter.getInstance().build("/main_provider/TextSpeech").navigation();
        if (speech != null) {
            speech.getUserVipInfo(new MainSubscribeTextSpeech.UserVipInfoListener() {

                @Override
                public void onFailed() {
                    ToastUtils.showToast("会员信息获取失败～");
                }

                @Override
                public void onVipInfo(boolean vip) {
                    isVip = vip;
                }
            });
            if (role != null) {
                // The role's gold number, whether its sales mode is "2", and its id are passed on.
                speech.onResume(getActivity(), role.getGoldNum(), "2".equals(role.getSales_mode()),
                        role.getId());
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: tracks and adapter must exist before restoreDraft fills them.
        initData();
        initView();
        restoreDraft();
    }
}
