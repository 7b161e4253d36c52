/*
 * Lets the user pick a background audio either from an online library split into tag tabs or by
 * extracting the sound track of a local video, and returns it as an InitSceneSelectAudio under
 * "initSceneAudio" with RESULT_OK. On create, loadMusicTags fetches the tags and setupTagTabs
 * builds one MusicPickerFragment per tag, whose picks come back through onAudioSelected. The local
 * path runs openMediaPicker, then onActivityResult builds a cache output path, and
 * extractAudioInBackground runs FFmpeg off the main thread. The UI thread then closes the dialog
 * and, on success, returns the extracted file through returnAudioResult.
 */
package com.brareto.animation_video.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.brareto.animation_video.R;
import com.brareto.animation_video.binding.ViewPagerTabBinding;
import com.brareto.animation_video.engine.util.CacheDirs;
import com.brareto.animation_video.model.AudioItem;
import com.brareto.animation_video.model.InitSceneSelectAudio;
import com.brareto.animation_video.model.response.ResponseAudioTag;
import com.brareto.animation_video.fragment.MusicPickerFragment;
import com.brareto.animation_video.net.AnimVideoInterface;
import com.brareto.animation_video.net.NetConvert;
import com.brareto.network.Http;
import com.brareto.network.template.result.MainListSubscriber;
import com.brareto.selectmedia.SelectMediaActivity;
import com.brareto.ui.dialog.LoadingDialogHolder;
import com.brareto.ui.tabs.TitledFragmentPagerAdapter;
import com.brareto.utils_standard.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioLibActivity extends AppCompatActivity implements MusicPickerFragment.OnAudioSelectedListener {

    private ViewPagerTabBinding binding;
    private LoadingDialogHolder loadingDialog;

    /**
     * 后台线程执行FFmpeg音频提取，完成后回调UI线程。
     */
    private void extractAudioInBackground(String videoPath, String outputPath) {
        // The dialog stays up for the whole extraction; it is closed only by the UI-thread
        // callback that runFfmpegExtract posts.
        loadingDialog.showCancelable(false);
        // FFmpeg.execute blocks until the command ends, so the work goes to the RxJava io
        // scheduler instead of the main thread.
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> runFfmpegExtract(videoPath, outputPath));
    }

    /**
     * 以文件名作为名称设置返回InitSceneSelectAudio结果。
     */
    private void returnAudioResult(String audioPath) {
        InitSceneSelectAudio audio = new InitSceneSelectAudio();
        audio.name = FileUtils.getFileName(audioPath);
        audio.path = audioPath;
        Intent intent = new Intent();
        intent.putExtra("initSceneAudio", audio);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 根据音乐标签列表构建Tab和Fragment。
     */
    private void setupTagTabs(List<ResponseAudioTag> tagList) {
        List<Pair<String, Fragment>> tabPairs = new ArrayList<>();
        for (ResponseAudioTag tag : tagList) {
            // Each tab's title is the tag name, and its fragment is keyed by the tag id with this
            // activity as the selection listener, so any tab's pick ends in onAudioSelected.
            tabPairs.add(Pair.create(tag.name, MusicPickerFragment.newInstance(tag.id, this)));
        }
        TitledFragmentPagerAdapter pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), tabPairs);
        binding.viewPager.setAdapter(pagerAdapter);
        // The tabs are linked after the adapter is set, so their titles come from the pairs built
        // above.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    /**
     * 关闭加载对话框。
     */
    private void dismissLoading() {
        loadingDialog.dismissDialog();
    }

    /**
     * FFmpeg提取成功回调 - 返回音频结果。
     */
    private void onExtractSuccess(String outputPath) {
        returnAudioResult(outputPath);
    }

    /**
     * FFmpeg后台执行音频提取处理。
     */
    private void runFfmpegExtract(String videoPath, String outputPath) {
        // "-vn" drops the video stream and "-y" overwrites an existing output, so extracting the
        // same video again replaces the cached file. FFmpeg infers the output format from the
        // path's extension.
        String[] cmd = new String[]{"-i", videoPath, "-vn", "-y", outputPath};
        int result = FFmpeg.execute(cmd);
        // Exit code 0 is success; any other code only closes the dialog and leaves the activity
        // open with no result set.
        boolean success = result == 0;

        // These lines run on the io thread, so UI work is posted. The dismiss is posted first, so
        // the dialog closes before finish() runs.
        runOnUiThread(() -> dismissLoading());
        if (success) {
            runOnUiThread(() -> onExtractSuccess(outputPath));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.anim_video_act_audio_lib);
        loadingDialog = new LoadingDialogHolder(this, this);

        binding.back.setOnClickListener(this::onBackClicked);
        binding.videoExtra.setOnClickListener(this::onPickLocalClicked);

        // The tabs exist only after the network reply arrives; until then the pager has no
        // adapter.
        loadMusicTags();
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onPickLocalClicked(View v) {
        openMediaPicker();
    }

    /**
     * 加载音乐库标签列表并构建Tab布局。
     */
    private void loadMusicTags() {
        Http.create(AnimVideoInterface.class, getLifecycle())
                .getMusicLibTagList(0, 100)
                .compose(NetConvert.getTransformDataToList())
                .subscribe(new MainListSubscriber<ResponseAudioTag>() {
                    @Override
                    protected void onResult(List<ResponseAudioTag> list) {
                        // The server's list order becomes the tab order.
                        setupTagTabs(list);
                    }
                });
    }

    /**
     * 启动媒体选择器。
     */
    private void openMediaPicker() {
        Intent pickerIntent = new Intent(this, SelectMediaActivity.class);
        // Request code 1 must match the check in onActivityResult, or the picked video is ignored.
        pickerIntent.putExtra("mimeType", 4);
        startActivityForResult(pickerIntent, 1);
    }

    @Override
    public void onAudioSelected(AudioItem item) {
        InitSceneSelectAudio audio = new InitSceneSelectAudio();
        audio.name = item.name;
        audio.path = item.localPath;
        Intent returnData = new Intent();
        returnData.putExtra("initSceneAudio", audio);
        setResult(RESULT_OK, returnData);
        finish();
    }

    /**
     * 处理媒体选择器返回结果。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing happens unless all three hold: request 1, RESULT_OK and non-null data, so a
        // cancelled picker leaves this screen as it was.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            String mediaPath = data.getStringExtra("mediaPath");
            File musicDir = CacheDirs.createCacheFile("music");
            // The output goes into the "music" cache directory, named after the source file with
            // ".mp3" appended.
            File outFile = new File(musicDir, FileUtils.getFileName(mediaPath) + ".mp3");
            extractAudioInBackground(mediaPath, outFile.getAbsolutePath());
        }
    }
}
