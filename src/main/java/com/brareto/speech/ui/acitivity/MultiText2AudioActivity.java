/*
 * Multi-voice text-to-audio screen built on the base activity: one lazily built multi-voice
 * fragment serves as both the content and the result registry, and segments it reports as failed
 * are listed in an error dialog.
 */
package com.brareto.speech.ui.acitivity;

import androidx.fragment.app.Fragment;

import com.brareto.speech.multivoice.MultiVoiceFragment;
import com.brareto.ui.dialog.CommonSingleDialog;
import com.brareto.utils_standard.util.PrefsStore;

import java.util.Collections;
import java.util.List;

public class MultiText2AudioActivity extends BaseText2AudioActivity {

    private MultiVoiceFragment multiVoiceFragment;
    private CommonSingleDialog errorDialog;

    /**
     * Built once and reused, so the registry and the content fragment are the same instance. With
     * a "draftName" extra, that name and the string stored under it in its own PrefsStore are
     * handed to the fragment.
     */
    private MultiVoiceFragment getMultiVoiceFragment() {
        if (multiVoiceFragment != null) {
            return multiVoiceFragment;
        }
        String draftName = getIntent().getStringExtra("draftName");
        if (draftName != null) {
            multiVoiceFragment = MultiVoiceFragment.newInstance(draftName, PrefsStore.getInstance(draftName).getString(draftName));
        } else {
            multiVoiceFragment = MultiVoiceFragment.newInstance(null, null);
        }

        // Set only when the fragment is first built, since later calls return the cached instance.
        multiVoiceFragment.setComposeListener(failedIndexes -> {
            showFailedDialog(failedIndexes);
        });

        return multiVoiceFragment;
    }

    private void showFailedDialog(List failedIndexes) {
        // Same formatting as the home screen: the list is sorted in place and zero-based indexes
        // are shown one-based and comma-joined, so [1, 4] reads "第2,5段…". The dialog is created
        // once and reused.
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

    @Override
    protected ResultCallbackRegistry getResultRegistry() {
        // Called on each submit and returns the fragment that getContentFragment already built
        // during onCreate.
        return getMultiVoiceFragment();
    }

    @Override
    protected Fragment getContentFragment() {
        return getMultiVoiceFragment();
    }
}
