/*
 * Dialog for one voice actor's settings: speed, a role tab and a style, plus switches to apply
 * speed or role style to all items. Role and style lists come from a JSON argument or from the
 * ex_info of an actor picked in VcRoleActivity. A listen button asks the StyleRequester for audio
 * and plays it on a one-track timeline at the chosen speed, reusing the last audio while actor,
 * role and style are unchanged. The chosen values are reported to SettingsSaveListener when the
 * dialog is destroyed.
 */
package com.brareto.speech.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.meicam.sdk.NvsAudioTrack;
import com.meicam.sdk.NvsClip;
import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.brareto.meishe.TimelineBuilder;
import com.brareto.speech.R;
import com.brareto.speech.adapter.RoleTabAdapter;
import com.brareto.speech.adapter.VoiceStyleAdapter;
import com.brareto.speech.bean.RoleStyleData;
import com.brareto.speech.bean.RoleTab;
import com.brareto.speech.bean.VoiceRole;
import com.brareto.speech.bean.VoiceStyleItem;
import com.brareto.speech.databinding.VoiceListBaseBinding;
import com.brareto.speech.image.RateConverter;
import com.brareto.speech.ui.acitivity.VcRoleActivity;
import com.brareto.ui.dialog.BindingDialogFragment;
import com.brareto.ui.dialog.LoadingDialogHolder;
import com.brareto.utils_standard.util.ToastUtils;

public class MultiVoiceSettingsDialog extends BindingDialogFragment<VoiceListBaseBinding> {
    public interface StyleLoadCallback {
        void onLoadSuccess(String audioPath);
        void onLoadFailed();
    }

    public interface StyleRequester {
        public void requestStyles(String selectActorId, String roleId, String styleId, StyleLoadCallback callback);
    }

    public interface SettingsSaveListener {
        public void onSave(VoiceRole addActor,String defaultActorId, String actorName, float speed, boolean effectAll, String roleStyleId, String roleStyleName, String styleId, String styleName, boolean effectAllStyle);
    }

    private NvsTimeline timeline;
    private RoleTabAdapter roleAdapter;
    private VoiceStyleAdapter styleAdapter;
    private String defaultRoleId;
    private String actorName;
    private String currentActorId;
    private String audioPath;
    private String lastTabId;
    private String lastStyleId;
    private StyleRequester requester;
    private SettingsSaveListener saveListener;
    private VoiceRole selectedRole;

    public static MultiVoiceSettingsDialog newInstance(
            String voiceActorName,
            String voiceActorId,
            String roleStyleJson,
            float speed,
            StyleRequester requester,
            SettingsSaveListener saveListener
    ) {
        // Only the names, JSON and speed go into the arguments Bundle; the two callbacks are
        // stored in plain fields, so only an instance built through this method carries them.
        Bundle args = new Bundle();
        args.putString("voiceActorName", voiceActorName);
        args.putString("voiceActorId", voiceActorId);
        args.putString("voiceRoleStyleJson", roleStyleJson);
        args.putFloat("speed", speed);
        MultiVoiceSettingsDialog dialog = new MultiVoiceSettingsDialog();
        dialog.setArguments(args);
        dialog.requester = requester;
        dialog.saveListener = saveListener;
        return dialog;
    }

    private void refreshPreview() {
        RoleTab role = roleAdapter.getSelectedRole();
        VoiceStyleItem style = styleAdapter.getSelectedStyle();
        // An empty string stands for "nothing selected", so no selection is requested and cached
        // under the id "".
        String roleId = role != null ? role.idName : "";
        String styleId = style != null ? style.idName : "";
        // Cached audio is reused only if the actor and both ids match the last request.
        // currentActorId holds the actor of the last request.
        if (!TextUtils.isEmpty(audioPath)
                && TextUtils.equals(currentActorId, defaultRoleId)
                && TextUtils.equals(lastTabId, roleId)
                && TextUtils.equals(lastStyleId, styleId)
        ) {
            // Example: after a request for actor A with role r1 and style s1, pressing listen
            // again with the same three ids replays audioPath without a new request.
            playPreview();
        } else if (requester == null || getContext() == null) {
            // Returns before the last-request fields below are set, so the next press still
            // compares against the older request.
            return;
        } else {
            LoadingDialogHolder holder = new LoadingDialogHolder(getContext(), getViewLifecycleOwner());
            // false keeps the loading dialog from being cancelled while the request runs; it is
            // closed only from the two callbacks.
            holder.showCancelable(false);
            requester.requestStyles(defaultRoleId, roleId, styleId, new StyleLoadCallback() {
                @Override
                public void onLoadSuccess(String audioPath) {
                    MultiVoiceSettingsDialog.this.audioPath = audioPath;
                    playPreview();
                    holder.dismissDialog();
                }

                @Override
                public void onLoadFailed() {
                    // Clearing the path makes the cache test fail next time, so the following
                    // press sends a new request.
                    MultiVoiceSettingsDialog.this.audioPath = null;
                    holder.dismissDialog();
                }
            });
        }
        // These are set as soon as the request is sent, before any callback, so they describe the
        // request and not whether audio arrived.
        currentActorId = defaultRoleId;
        lastTabId = roleId;
        lastStyleId = styleId;
    }

    private void onRoleTabChosen(RoleTab roleTab) {
        // Picking a role while no style is selected selects the first style, so role and style are
        // filled together; onStyleItemChosen does the same the other way round.
        if (styleAdapter.getSelectedPosition() == RecyclerView.NO_POSITION) {
            styleAdapter.setSelectedPosition(0);
        }
    }

    private void onStyleItemChosen(VoiceStyleItem style) {
        if (roleAdapter.getSelectedPosition() == RecyclerView.NO_POSITION) {
            roleAdapter.setSelectedPosition(0);
        }
    }

    private void openRoleList() {
        Intent intent = new Intent(getContext(), VcRoleActivity.class);
        // Request code 101 is the one onActivityResult checks for.
        startActivityForResult(intent, 101);
    }

    private void applyRoleStyleJson(String voiceRoleStyleJson) {
        RoleStyleData roleStyleData = null;
        if (!TextUtils.isEmpty(voiceRoleStyleJson)) {
            Gson gson = new Gson();
            try {
                roleStyleData = gson.fromJson(voiceRoleStyleJson, RoleStyleData.class);
            } catch (JsonParseException e) {
                // A parse error leaves roleStyleData null, which is handled like empty JSON below.
                e.printStackTrace();
            }
        }
        if (roleStyleData == null) {
            // On empty or unparsable JSON the adapters keep the lists they already had.
            return;
        }
        roleAdapter.setList(roleStyleData.role);
        styleAdapter.setList(roleStyleData.style);
    }

    private void playPreview() {
        // Track 0 is the one bindView appends to the timeline.
        NvsAudioTrack audioTrack = timeline.getAudioTrackByIndex(0);
        if (audioTrack == null) {
            ToastUtils.showShort("音频异常，无法播放");
            return;
        }
        // Clearing first keeps the track to a single clip, so each preview plays just the latest
        // audio.
        audioTrack.removeAllClips();
        NvsClip added = audioTrack.appendClip(audioPath);
        if (added == null) {
            ToastUtils.showShort("音频异常，无法播放");
            return;
        }
        // The speed comes from the progress bar at the moment of playing, so moving it changes the
        // next preview even when the cached audio is reused.
        float rate = RateConverter.progressToRate(binding.speedBinding.progressBar.getProgress());
        added.changeSpeed(rate, true);
        // Plays from time 0 to the end of the timeline, which now spans only the clip just
        // appended.
        NvsStreamingContext.getInstance().playbackTimeline(timeline, 0, timeline.getDuration(), 0, true, 0);
    }

    @Override
    protected void bindView() {
        // 数据校验
        Bundle bundle = getArguments();
        if (bundle == null) {
            // Without arguments there is no actor to configure, so the dialog closes before any
            // view or timeline is set up.
            dismiss();
            return;
        }
        defaultRoleId = bundle.getString("voiceActorId");
        // currentActorId follows the actor of each preview, while defaultRoleId follows actor picks.
        currentActorId = defaultRoleId;
        actorName = bundle.getString("voiceActorName");
        binding.voiceActorName.setText(actorName);
        // Falls back to 1.0 when the argument is missing.
        float speed = bundle.getFloat("speed", 1.f);
        // 设置倍速
        binding.speedBinding.progressBar.setProgress(RateConverter.rateToProgress(speed));
        // 构建 Timeline
        timeline = new TimelineBuilder(720, 1280, 30).build();
        timeline.appendAudioTrack();
        NvsStreamingContext.getInstance().connectTimelineWithLiveWindow(timeline, new NvsLiveWindow(getContext()));
        // 角色的分类列表
        roleAdapter = new RoleTabAdapter(this::onRoleTabChosen);
        binding.roleListView.setAdapter(roleAdapter);
        // 风格的分类列表
        styleAdapter = new VoiceStyleAdapter(this::onStyleItemChosen);
        binding.styleListView.setAdapter(styleAdapter);
        // 设置适配器数据
        applyRoleStyleJson(bundle.getString("voiceRoleStyleJson"));
        binding.clearOptionView.setOnClickListener(this::onResetClicked);
        binding.closeView.setOnClickListener(this::onCancelClicked);
        binding.voiceActorLayout.setOnClickListener(this::onRoleClicked);
        binding.tryListenButton.setOnClickListener(this::onTryListenClicked);
    }

    private void onResetClicked(View v) {
        // Clears both selections, so the ids reported on save and sent with a request become empty
        // strings.
        roleAdapter.setSelectedPosition(RecyclerView.NO_POSITION);
        styleAdapter.setSelectedPosition(RecyclerView.NO_POSITION);
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    private void onRoleClicked(View v) {
        openRoleList();
    }

    private void onTryListenClicked(View v) {
        // 试听并生成音频
        refreshPreview();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ts_dialog_multi_voice_settings;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && data != null) {
            VoiceRole voiceActor = (VoiceRole) data.getSerializableExtra("role");
            // The shown name updates on every pick; the id, name, selected role and lists change
            // only when the picked actor's id differs from the current one.
            binding.voiceActorName.setText(voiceActor.getName());
            if (!TextUtils.equals(defaultRoleId, voiceActor.getRemain())) {
                // selectedRole stays null unless a different actor was picked, and that null is
                // what onSave then receives.
                selectedRole = voiceActor;
                defaultRoleId = voiceActor.getRemain();
                actorName = voiceActor.getName();
                // Replaces the role and style lists with the new actor's; when ex_info is empty or
                // bad the old lists stay.
                applyRoleStyleJson(voiceActor.ex_info);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Settings are reported on every destroy, whether the dialog was closed by the close
        // button or by any other means.
        if (saveListener != null) {
            float rate = RateConverter.progressToRate(binding.speedBinding.progressBar.getProgress());
            // Rounds to one decimal, e.g. a rate of 1.26 becomes round(12.6) = 13, then 1.3.
            float speed = Math.round(rate * 10f) / 10f;
            boolean effectAll = binding.effectAllSpeedCheck.isChecked();
            boolean effectAllRoleStyle = binding.effectAllStyleCheck.isChecked();
            RoleTab role = roleAdapter.getSelectedRole();
            VoiceStyleItem style = styleAdapter.getSelectedStyle();
            String roleStyleId = role != null ? role.idName : "";
            String roleStyleName = role != null ? role.name : "";
            String styleId = style != null ? style.idName : "";
            String styleName = style != null ? style.name : "";
            saveListener.onSave(selectedRole,defaultRoleId, actorName, speed, effectAll, roleStyleId, roleStyleName, styleId, styleName, effectAllRoleStyle);
        }
        // Dropping the callbacks after the report stops later calls into the caller from this
        // instance.
        requester = null;
        saveListener = null;
        // Removes the timeline built in bindView from the shared streaming context.
        NvsStreamingContext.getInstance().removeTimeline(timeline);
    }
}
