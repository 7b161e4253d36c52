/*
 * Lets the user supply a video by pasting a share link or picking a local file, plays it, and
 * hands save and text-extraction requests to VideoTextViewModel. onCreate must create the
 * ViewModel and binding before initViews and observeAll, because every listener and observer uses
 * both. The ViewModel's LiveData drives the screen: the video link swaps between the player and
 * the album picker, the text toggles the clear button, and message, loading and toast values
 * become dialogs, a loading dialog and toasts. Local picks return through onActivityResult, and
 * long videos make a detour through VideoTrimActivity before they are shown.
 */
package com.brareto.video_text_extract.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.exoplayer2.ui.PlayerView;
import com.brareto.route.provider.video_extract_text.MainSubscribeVideoExtractProvider;
import com.brareto.stats.Stats;
import com.brareto.stats.abs.CommonSessionStats;
import com.brareto.stats.abs.VideoToolStats;
import com.brareto.ui.dialog.LoadingDialogHolder;
import com.brareto.utils_standard.util.ClipboardUtils;
import com.brareto.utils_standard.util.ToastUtils;
import com.brareto.video_text_extract.AppConfig;
import com.brareto.video_text_extract.R;
import com.brareto.video_text_extract.bean.VideoLinkWithPath;
import com.brareto.video_text_extract.binding.VideoLinkBinding;
import com.brareto.video_text_extract.media.FfmpegUtils;
import com.brareto.video_text_extract.media.TextWatcherAdapter;
import com.brareto.video_text_extract.media.VideoPlayerHelper;
import com.brareto.video_text_extract.viewmodel.VideoTextViewModel;
import com.brareto.video_trim.VideoTrimActivity;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.List;

@Route(path = "/videoTextExtract/entrance")
public class MainActivity extends AppCompatActivity {

    private VideoLinkBinding binding;
    private VideoTextViewModel viewModel;
    private LoadingDialogHolder loadingDialog;

    private boolean videoPending;

    private void observeVideoLink() {
        viewModel.getVideoLink().observe(this, this::showVideo);
    }

    private void observeResultText() {
        viewModel.getText().observe(this, this::toggleResultView);
    }

    private void observeMessages() {
        viewModel.getMessage().observe(this, this::showMessageDialog);
    }

    private void observeLoading() {
        viewModel.getLoading().observe(this, this::updateLoading);
    }

    /**
     * The observers are registered with this activity as lifecycle owner, so LiveData delivers
     * values only while it is at least started and drops the observers when it is destroyed.
     */
    private void observeAll() {
        viewModel.loadSwitchConfig();
        observeVideoLink();
        observeToasts();
        observeMessages();
        observeLoading();
        observeResultText();
    }

    private void observeToasts() {
        viewModel.getToast().observe(this, ToastUtils::show);
    }

    private void initViews() {
        //设置提示语
        SpannableStringBuilder hintSp = new SpannableStringBuilder();
        // Four spans alternate gray and blue; SPAN_EXCLUSIVE_EXCLUSIVE keeps each color from
        // spreading onto text appended after it.
        hintSp.append("请粘贴", new ForegroundColorSpan(Color.parseColor("#999999")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                .append("视频分享链接", new ForegroundColorSpan(Color.parseColor("#438AF6")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                .append("到此处或", new ForegroundColorSpan(Color.parseColor("#999999")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                .append("点击下方上传本地视频！", new ForegroundColorSpan(Color.parseColor("#438AF6")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.linkEdit.setHint(hintSp);

        binding.backButton.setOnClickListener(this::onBackClicked);

        binding.linkEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The label follows the same emptiness test onPasteOrExtractClick uses: an empty
                // field shows the copy-link label, so a tap pastes; any text shows the confirm
                // label, so a tap parses.
                binding.parseButton.setText(s.length() > 0 ? "确定" : "复制\n链接");
            }
        });

        binding.parseButton.setOnClickListener(this::onPasteOrExtractClick);

        // Both picker buttons pass request code 1, the code onActivityResult reads as a Matisse
        // pick result.
        binding.selectByAlbum.setOnClickListener(this::onSelectVideoClick);
        binding.replaceLocal.setOnClickListener(this::onUploadVideoClick);

        binding.convertButton.setOnClickListener(this::onSaveClick);
        binding.confirmButton.setOnClickListener(this::onExtractTextClick);
    }

    private void showVideo(VideoLinkWithPath linkWithPath) {
        videoPending = false;

        PlayerView playerView = binding.playerView;
        // A non-empty link wins over a path, so if both are set only the link is played; if both
        // are empty the player hides and the album picker returns.
        if (!TextUtils.isEmpty(linkWithPath.link)) {
            VideoPlayerHelper.playUrl(this, linkWithPath.link, playerView);
            playerView.setVisibility(View.VISIBLE);
            binding.selectByAlbum.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(linkWithPath.path)) {
            VideoPlayerHelper.playFile(this, new File(linkWithPath.path), playerView);
            playerView.setVisibility(View.VISIBLE);
            binding.selectByAlbum.setVisibility(View.GONE);
        } else {
            playerView.setVisibility(View.GONE);
            binding.selectByAlbum.setVisibility(View.VISIBLE);
        }
    }

    private void toggleResultView(String result) {
        // Expects a non-null string; an empty result hides the clear button.
        binding.clearButton.setVisibility(result.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void showMessageDialog(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setNegativeButton("确定", null)
                .show();
    }

    private void updateLoading(Boolean show) {
        // The Boolean is unboxed here, so the loading LiveData must hold true or false.
        if (show) {
            loadingDialog.showCancelable(false);
        } else {
            loadingDialog.dismissDialog();
        }
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onPasteOrExtractClick(View v) {
        // Empty field means paste. An empty clipboard posts a message, which the message observer
        // shows as a dialog, and the field is left untouched.
        if (binding.linkEdit.getText().toString().isEmpty()) {
            CharSequence clipboardText = ClipboardUtils.getText();
            if (TextUtils.isEmpty(clipboardText)) {
                viewModel.getMessage().setValue("粘贴板为空");
                return;
            }
            binding.linkEdit.setText(clipboardText);
            // Moves the cursor after the pasted text.
            binding.linkEdit.setSelection(binding.linkEdit.getText().length());
        } else {
            // Stats and the analysis event are sent only on the parse path, never for a paste.
            Stats.create(VideoToolStats.class).clickPreview("提取文字");
            ((MainSubscribeVideoExtractProvider)ARouter.getInstance().build("/main/mainFromVideoExtract").navigation()).uploadEvent(MainActivity.this, "Click_Extract_Video_Analysis");
            String link = binding.linkEdit.getText().toString();
            viewModel.parseShareLink(link);
        }
    }

    private void onSelectVideoClick(View v) {
        viewModel.requestStoragePermission(this, 1);
    }

    private void onUploadVideoClick(View v) {
        viewModel.requestStoragePermission(this, 1);
    }

    private void startSave(){
        viewModel.saveVideo(this);
    }

    private void onSaveClick(View v) {
        ((MainSubscribeVideoExtractProvider)ARouter.getInstance().build("/main/mainFromVideoExtract").navigation()).uploadEvent(MainActivity.this, "Click_Extract_Video_Save");
        // Playback is paused before the login and VIP check, so it stops even when the user is
        // sent to the login or VIP page.
        if (binding.playerView.getPlayer() != null) {
            binding.playerView.getPlayer().pause();
        }

        requireLoginAndVip(this::startSave);
    }

    private void startTextExtract(){
        viewModel.prepareVideo(this);
    }

    private void onExtractTextClick(View v) {
        ((MainSubscribeVideoExtractProvider)ARouter.getInstance().build("/main/mainFromVideoExtract").navigation()).uploadEvent(MainActivity.this, "Click_Extract_Video_Text");
        if (binding.playerView.getPlayer() != null) {
            binding.playerView.getPlayer().pause();
        }

        requireLoginAndVip(this::startTextExtract);
    }

    /**
     * Login is checked before VIP, so a logged-out user sees only the login page. The action is
     * not queued; after logging in or subscribing the user must tap again.
     */
    private void requireLoginAndVip(Runnable onVip) {
        if (!AppConfig.getInstance().isUserLogin()) {
            AppConfig.getInstance().toLoginPage(null);
        } else if (!AppConfig.getInstance().isVip()) {
            AppConfig.getInstance().toVipPage(null);
        } else {
            onVip.run();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // Only the first returned path is used, so extra selections are ignored.
            final List<String> filePaths = Matisse.obtainPathResult(data);
            String path = filePaths.get(0);
            long duration = FfmpegUtils.getDuration(path);
            // A duration of exactly 600000 is shown directly; 600001 or more opens
            // VideoTrimActivity with the same 600000 as maxTime and request code 2.
            if (duration <= 600000L)
                viewModel.getVideoLink().setValue(new VideoLinkWithPath(null, filePaths.get(0)));
            else {
                Intent intent = new Intent(this, VideoTrimActivity.class);
                intent.putExtra("videoPath", path);
                intent.putExtra("maxTime", 600000L);
                startActivityForResult(intent, 2);
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            // The trimmed file path comes back under "trimVideoPath"; a null link makes showVideo
            // play it as a local file.
            String trimVideoPath = data.getStringExtra("trimVideoPath");
            viewModel.getVideoLink().setValue(new VideoLinkWithPath(null, trimVideoPath));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The module-entered event is recorded before any view setup.
        Stats.create(CommonSessionStats.class).moduleEntered("视频提取字幕");

        // The ViewModel is kept in the activity's ViewModelStore, so its state survives
        // recreation.
        viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(VideoTextViewModel.class);
        binding = DataBindingUtil.setContentView(this, R.layout.video_extract_act_main);
        // Without a lifecycle owner, LiveData-bound expressions in the layout would not update.
        binding.setLifecycleOwner(this);
        // Exposes the same ViewModel instance to layout binding expressions.
        binding.setViewModel(viewModel);
        //加载框
        loadingDialog = new LoadingDialogHolder(this, this);

        // initViews needs binding set above, and observeAll needs both binding and viewModel.
        initViews();
        //订阅
        observeAll();

        ((MainSubscribeVideoExtractProvider)ARouter.getInstance().build("/main/mainFromVideoExtract").navigation()).onCreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released only if one was attached; a screen where no video was ever shown
        // has none.
        if (binding.playerView.getPlayer() != null) {
            binding.playerView.getPlayer().release();
        }

        ((MainSubscribeVideoExtractProvider)ARouter.getInstance().build("/main/mainFromVideoExtract").navigation()).onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here stops audio when the activity leaves the foreground; onDestroy later
        // releases the player.
        if (binding.playerView.getPlayer() != null) {
            binding.playerView.getPlayer().pause();
        }
    }
}
