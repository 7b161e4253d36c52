/*
 * Lets the user type text and return it to the caller, or fill the text box with speech taken from
 * an audio clip. Picking audio in the cut-music dialog makes AudioTrimmer cut the chosen range,
 * and transcribeAudio then sends the cut file for transcription and appends the returned text to
 * the edit box. The loading dialog is shown before trimming and is hidden on each ending path:
 * trim failure, transcription error or success. Confirming returns the trimmed text as the
 * "CONTENT" extra with RESULT_OK, while back finishes with no result.
 */
package com.brareto.speech.ui.acitivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brareto.audio_compose.audio2text.model.ResponseTextFromAudio;
import com.brareto.audio_compose.j.AbstractTranscribeCallback;
import com.brareto.audio_compose.j.TranscriberFactory;
import com.brareto.route.provider.ssvideo.SSVideoMainProvider;
import com.brareto.simple_music_selector.dialog.CutMusicDialog;
import com.brareto.speech.R;
import com.brareto.speech.callback.SpeechCallback;
import com.brareto.speech.databinding.TextContentBinding;
import com.brareto.speech.image.AudioTrimmer;
import com.brareto.speech.net.ApiCombine;
import com.brareto.ui.dialog.LoadingDialogHolder;
import com.brareto.utils_standard.util.KeyboardUtils;
import com.brareto.utils_standard.util.ToastUtils;

import java.util.List;

public class AddTextContentActivity extends AppCompatActivity {

    private TextContentBinding binding;
    /**
     * Created in onCreate; showLoading and hideLoading check it for null, so they do nothing if
     * called before that.
     */
    private LoadingDialogHolder loadingHolder;

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Whitespace is trimmed before the empty check, so text made only of spaces counts as empty:
     * the hint is shown and the activity stays open.
     */
    private void onConfirmClick(View view) {
        String newText = binding.edContent.getText().toString().trim();
        if (TextUtils.isEmpty(newText)) {
            ToastUtils.showHint("请输入需要新增的文字");
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("CONTENT", newText);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void onAddAudioClick(View view) {
        // Only the selected range and the file path are used; the volume and name reported by the
        // dialog are ignored.
        CutMusicDialog.CutMusicBuilder builder = new CutMusicDialog.CutMusicBuilder();
        builder.setToLibrary(true);
        builder.setListener(new CutMusicDialog.CutResultListener() {
            @Override
            public void onSelectNothing() {}

            @Override
            public void onMusicSelected(long startMs, long endMs, float volume, String musicName, String audioPath) {
                // The loading dialog stays up across trimming and transcription; transcribeAudio
                // shows it again with its own text rather than hiding it first.
                showLoading("正在提取音频文字,请稍等...");
                AudioTrimmer.getInstance().trimAudio(audioPath, startMs, endMs, new SpeechCallback() {
                    @Override
                    public void onFailed() {
                        hideLoading();
                        ToastUtils.showError("音频裁剪失败");
                    }

                    @Override
                    public void onSuccess(String audioPath) {
                        transcribeAudio(audioPath);
                    }
                });
            }
        }).build().show(getSupportFragmentManager());
    }

    /**
     * The cast assumes the panel's parent is a RelativeLayout; setting the params back is what
     * applies the new margin in the next layout pass.
     */
    private void updateBottomMargin(int bottomMarginPx) {
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) binding.rlVoiceCompose.getLayoutParams();
        params.bottomMargin = bottomMarginPx;
        binding.rlVoiceCompose.setLayoutParams(params);
    }

    private void initData() {
        binding.ivBack.setOnClickListener(this::onBackClick);
        binding.rightLl.setOnClickListener(this::onConfirmClick);
        binding.tvMax.setOnClickListener(this::onAddAudioClick);
        binding.edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the untrimmed text in UTF-16 chars, so "ab " shows "3字".
                binding.tvSearchLry.setText(s.toString().length() + "字");
            }
        });
        // Keep the bottom panel above the soft keyboard
        KeyboardUtils.registerSoftInputChangedListener(this, keyboardHeight -> updateBottomMargin(keyboardHeight));
    }

    public void transcribeAudio(String audioPath) {
        // Transcription is bound to this lifecycle, has its own progress UI turned off in favour
        // of this activity's loading dialog, and is set to retry up to 10 times.
        showLoading("正在提取音频中，请稍等...");
        TranscriberFactory.create(audioPath, getLifecycle())
                .setShowProgress(false)
                .setRetryCount(10)
                .build()
                .start(new AbstractTranscribeCallback() {

            @Override
            public void onError(String code, String message) {
                // For error code 41004, and only in the SS module, the SS video main provider is
                // looked up through ARouter and asked to open its screen; any other code just
                // hides the loading dialog with no message.
                if ("41004".equals(code)) {
                    if (ApiCombine.isSSModule()) {
                        SSVideoMainProvider mainProvider = (SSVideoMainProvider) ARouter.getInstance().build("/ssvideo_app/main_provider").navigation();
                        if (mainProvider != null) {
                            mainProvider.toNoSoundToTxtTimes(AddTextContentActivity.this, null);
                        }
                    }
                }
                hideLoading();
            }

            @Override
            public void onSuccess(List<ResponseTextFromAudio> responseTextFromAudios) {
                // Joins the returned sections in list order and appends them after what is already
                // typed, rather than replacing it.
                StringBuilder resultText = new StringBuilder();
                int size = responseTextFromAudios.size();
                for (int i = 0; i < size; i++) {
                    resultText.append(responseTextFromAudios.get(i).sectionTxt);
                    if (i > 0) {
                        if (i == (size - 1)) {
                            resultText.append("。");
                        } else {
                            resultText.append("，");
                        }
                    }
                }
                // Hidden before the text is appended, matching the hide on the error path.
                hideLoading();
                binding.edContent.append(resultText.toString());
            }
        });
    }

    public void hideLoading() {
        if (loadingHolder != null) {
            loadingHolder.dismissDialog();
        }
    }

    public void showLoading(String text) {
        if (loadingHolder != null) {
            loadingHolder.showDialog(false, text);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.ts_activity_add_text);
        loadingHolder = new LoadingDialogHolder(this, this);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
