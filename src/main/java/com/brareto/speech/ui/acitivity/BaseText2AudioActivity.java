/*
 * Base for text-to-audio screens: a subclass supplies the content fragment shown under a shared
 * header and the registry that produces the audio. Tapping submit calls the registry's submit with
 * this activity as the callback, and onResult then either hands the audio path back to the caller
 * or opens the save screen and finishes once that screen returns OK. Back asks for confirmation
 * first, and confirming finishes through DiscardDialogListener.
 */
package com.brareto.speech.ui.acitivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brareto.route.provider.text_speech.MainSubscribeTextSpeech;
import com.brareto.speech.R;
import com.brareto.speech.databinding.ContentHeaderBinding;
import com.brareto.ui.dialog.MessageDialogFragment;
import com.brareto.utils_standard.util.ClickUtils;

public abstract class BaseText2AudioActivity extends AppCompatActivity implements ResultCallback {
    private ContentHeaderBinding binding;
    protected String singleText;

    protected abstract ResultCallbackRegistry getResultRegistry();

    protected abstract Fragment getContentFragment();

    private void submitResult() {
        getResultRegistry().submit(this);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onSubmitClick(View view) {
        // Drops taps that come too close together, so the registry is not asked to submit twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        submitResult();
    }

    private void initView() {
        binding.ivBack.setOnClickListener(this::onBackClick);
        binding.rightLl.setOnClickListener(this::onSubmitClick);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.contentLayout, getContentFragment())
                .commit();
    }

    @Override
    public void onResult(String audioPath) {
        // Callers that want the file back pass "backResult" true; the path is returned under
        // "filePath".
        boolean backResult = getIntent().getBooleanExtra("backResult", false);
        if (backResult) {
            Intent intent = new Intent();
            intent.putExtra("filePath", audioPath);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            MainSubscribeTextSpeech provider = (MainSubscribeTextSpeech) ARouter.getInstance()
                    .build("/main_provider/TextSpeech").navigation();
            if (provider == null) {
                // If the provider is not registered, nothing happens and the activity stays open.
                return;
            }
            provider.toVcSaveActivityForResult(this, audioPath, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one passed to toVcSaveActivityForResult, so a successful save
        // closes this screen as well.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Cancel runs the shared no-op action; confirm goes to DiscardDialogListener, which
        // finishes the activity.
        MessageDialogFragment.newMessageDialog("确定要放弃编辑么")
                .setTitle("小美提醒您")
                .setNegativeListener(BaseText2AudioCancelAction.instance)
                .showWithListener(getSupportFragmentManager(), new DiscardDialogListener(this));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.ts_act_base_text_to_audio);

        // Must be read before initView, because initView calls getContentFragment and a subclass
        // may build its fragment from this text.
        singleText = getIntent().getStringExtra("singleString");
        initView();
    }

    // The cancel button of the discard dialog does nothing
    static void onDialogCanceled() {
    }
}
