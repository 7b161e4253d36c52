/*
 * Hosts single-voice and multi-voice composing as two tabs that hide and show fragments in one
 * container. Submit asks whichever fragment is visible to submit with this activity as the
 * callback; onResult then returns the audio path to the caller or opens the save screen, and a
 * successful save finishes this activity. The text-speech provider's onCreate runs in initData and
 * its onDestory in onDestroy, where the paid-role map and playback callbacks are also cleared.
 * Failed segments reported by the multi-voice fragment are listed in a dialog.
 */
package com.brareto.speech.ui.acitivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brareto.meishe.PlaybackCallbackReset;
import com.brareto.route.provider.text_speech.MainSubscribeTextSpeech;
import com.brareto.speech.R;
import com.brareto.speech.bean.VoiceRole;
import com.brareto.speech.databinding.AudioCreateBinding;
import com.brareto.speech.multivoice.MultiVoiceFragment;
import com.brareto.speech.multivoice.SingleVoiceFragment;
import com.brareto.speech.image.PaidRoleRegistry;
import com.brareto.stats.Stats;
import com.brareto.stats.abs.CommonSessionStats;
import com.brareto.ui.dialog.CommonSingleDialog;
import com.brareto.ui.dialog.MessageDialogFragment;

import java.util.Collections;
import java.util.List;

public class HomeMainActivity extends AppCompatActivity implements ResultCallback {
    private AudioCreateBinding binding;

    private MainSubscribeTextSpeech textSpeech;
    /**
     * Created on the first failure and reused for later ones.
     */
    private CommonSingleDialog errorDialog;

    private SingleVoiceFragment singleVoiceFragment;
    private MultiVoiceFragment multiVoiceFragment;

    private Fragment[] fragments;
    /**
     * Index into fragments, where 0 is the single-voice tab and 1 the multi-voice tab; starts at
     * 0.
     */
    private int currentTab;

    private void bindClicks(){
        binding.ivBack.setOnClickListener(this::onBackClick);
        binding.tvCreateAudioTwo.setOnClickListener(this::onSubmitClick);
        binding.tvMax.setOnClickListener(this::onSingleTabClick);
        binding.tvCreateAudio.setOnClickListener(this::onMultiTabClick);
    }

    /**
     * Sorts the caller's list in place, then shows the zero-based indexes as one-based segment
     * numbers joined by commas, so [2, 0] becomes "第1,3段…". The elements must be Integers for the
     * cast to work.
     */
    private void showFailedDialog(List failedIndexes) {
        Collections.sort(failedIndexes);
        if (errorDialog == null) {
            errorDialog = new CommonSingleDialog(this);
        }
        StringBuilder failIndexSb = new StringBuilder();
        failIndexSb.append("第");
        for (int i = 0; i < failedIndexes.size(); i++) {
            failIndexSb.append(((int) failedIndexes.get(i)) + 1);
            if (i < failedIndexes.size() - 1) {
                failIndexSb.append(",");
            }
        }
        failIndexSb.append("段音频合成失败，请更换其他声优 进行尝试合成~ （点击“试听音频”确认是否能够成功合成）");
        errorDialog.setTexts("合成音频失败", failIndexSb.toString(), "确定");
        errorDialog.show();
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onSubmitClick(View v) {
        // Disables the button for 2000 ms so repeated taps cannot start several compositions; the
        // posted callback re-enables it whatever the submit does.
        v.setEnabled(false);
        v.postDelayed(() -> v.setEnabled(true), 2000);
        // Only the visible fragment submits, and multi-voice is checked first; if neither is
        // visible, the tap does nothing.
        if (multiVoiceFragment != null && multiVoiceFragment.isVisible()) {
            multiVoiceFragment.submit(this);
        } else if (singleVoiceFragment != null && singleVoiceFragment.isVisible()) {
            singleVoiceFragment.submit(this);
        }
    }

    private void onSingleTabClick(View v) {
        switchTab(0);
        binding.tvMax.setSelected(true);
        binding.tvCreateAudio.setSelected(false);
    }

    private void onMultiTabClick(View v) {
        switchTab(1);
        binding.tvMax.setSelected(false);
        binding.tvCreateAudio.setSelected(true);
    }

    private void switchTab(int index) {
        // Hidden fragments stay added and keep their state, and the target is added only on its
        // first visit: switching 0→1 the first time hides single-voice and adds multi-voice.
        if (currentTab == index) return;
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.hide(fragments[currentTab]);
        if (!fragments[index].isAdded()) {
            trans.add(R.id.content, fragments[index]).show(fragments[index]);
        } else {
            trans.show(fragments[index]);
        }
        trans.commit();
        currentTab = index;
    }

    private void initData() {
        textSpeech = (MainSubscribeTextSpeech) ARouter.getInstance().build("/main_provider/TextSpeech").navigation();
        if (textSpeech != null) {
            textSpeech.onCreate();
        }

        VoiceRole voiceActor = (VoiceRole) getIntent().getSerializableExtra("voiceActor");
        // The "voiceActor" extra may be absent, in which case null is passed to the fragment.
        singleVoiceFragment = SingleVoiceFragment.newInstance(voiceActor);

        multiVoiceFragment = new MultiVoiceFragment();
        multiVoiceFragment.setComposeListener(fails -> {
            showFailedDialog(fails);
        });

        // The order must match the tab indexes used by switchTab and the tab click handlers.
        fragments = new Fragment[]{singleVoiceFragment, multiVoiceFragment};

        getSupportFragmentManager().beginTransaction().add(R.id.content, singleVoiceFragment).commit();
        // currentTab already holds 0, so this returns at once; the single-voice fragment is shown
        // by the add above.
        switchTab(0);
        binding.tvMax.setSelected(true);
        binding.tvCreateAudio.setSelected(false);
    }

    @Override
    public void onResult(String audioPath) {
        boolean backResult = getIntent().getBooleanExtra("backResult", false);
        // Same contract as the base text-to-audio screen: with "backResult" the path goes back as
        // "filePath", otherwise the save screen opens with request code 1.
        if (backResult) {
            Intent intent = new Intent();
            intent.putExtra("filePath", audioPath);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            MainSubscribeTextSpeech provider = (MainSubscribeTextSpeech) ARouter.getInstance()
                    .build("/main_provider/TextSpeech").navigation();
            if (provider == null) {
                return;
            }
            provider.toVcSaveActivityForResult(this, audioPath, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the save screen opened in onResult, so a successful save closes this
        // screen too.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        MessageDialogFragment.newMessageDialog("确定要放弃编辑么")
                .setTitle("小美提醒您")
                .setNegativeListener(HomeMainActivity::noop)
                .showWithListener(getSupportFragmentManager(), new HomeMainFinishCallback(this));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Stats.create(CommonSessionStats.class).moduleEntered("语音合成");
        binding = DataBindingUtil.setContentView(this, R.layout.ts_activity_home_main);
        // Keeps the display on while this screen is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initData();
        bindClicks();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the onCreate call in initData; the field is nulled after release.
        if (textSpeech != null) {
            textSpeech.onDestory();
            textSpeech = null;
        }
        // The paid-role registry is a singleton that outlives this activity, so its map is emptied
        // when the screen is destroyed.
        if (PaidRoleRegistry.getInstance().getPaidRoleMap() != null) {
            PaidRoleRegistry.getInstance().getPaidRoleMap().clear();
        }
        PlaybackCallbackReset.clearCallbacks();
    }

    // The cancel button of the discard dialog does nothing
    static void noop() {
    }
}
