/*
 * Lets the user pick an audio track, play a chosen range of it, and return a trim window and
 * volume. A track comes from an online list activity, a local list activity, or a video whose
 * audio FFmpeg extracts. The builder packs the value options into the arguments bundle. bindView
 * reads them back, wires the views and calls updateUi, which starts range playback and places the
 * cut bar. Each new source passes through resetTrim, unless directBack is set, in which case
 * confirm is clicked at once. The listener is cleared after its one result, so onDestroy reports
 * onSelectNothing only when nothing was confirmed.
 */
package com.brareto.simple_music_selector.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.brareto.simple_music_selector.binding.CutMusicBaseBinding;
import com.brareto.simple_music_selector.media.MusicPlayer;
import com.brareto.simple_music_selector.media.TimeFormatter;
import com.brareto.simple_music_selector.ui.activity.SelectLocalMusicActivity;
import com.brareto.simple_music_selector.ui.activity.SelectMusicActivity;
import com.brareto.simple_music_selector.widget.CutMusicView;
import com.brareto.ui.dialog.LayoutBindingDialogFragment;
import com.brareto.ui.dialog.LoadingDialogHolder;
import com.brareto.ui.widget.indicatorseekbar.IndicatorSeekBar;
import com.brareto.ui.widget.indicatorseekbar.IndicatorSeekListener;
import com.brareto.ui.widget.indicatorseekbar.SeekParams;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.ToastUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.R;
import com.zhihu.matisse.engine.impl.GlideEngine;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class CutMusicDialog extends LayoutBindingDialogFragment<CutMusicBaseBinding> {
    /**
     * Called on confirm, just before the result listener, with the lyric path from the last online
     * pick; only request code 1 ever assigns lyricPath.
     */
    public interface PathSelectListener {

        void onMusicSelected(String lyricPath);
    }

    /**
     * Gets at most one outcome: onMusicSelected or onSelectNothing from confirm, or
     * onSelectNothing from onDestroy if confirm never ran.
     */
    public interface CutResultListener {
        /**
         * trimStart and trimEnd are milliseconds into the track; volume is the seek bar progress
         * divided by 100.
         */
        void onMusicSelected(long trimStart, long trimEnd, float volume, String audioName, String audioPath);

        void onSelectNothing();
    }

    /**
     * build() copies the value options into the arguments bundle; the theme ids, library-button
     * flag and listeners go through the constructor and fields, not the bundle.
     */
    public static class CutMusicBuilder {
        private boolean toLibrary;
        private long trimStart;
        private long trimEnd;
        private float volume = 1f;
        private CutResultListener listener;
        private PathSelectListener pathListener;
        private String audioPath;
        private String audioName;
        /**
         * -1 selects MusicSelectorDefaultTheme in onCreateView.
         */
        private int themeResId = -1;
        /**
         * -1 selects the Matisse_Dracula style in pickVideo.
         */
        private int matisseThemeResId = -1;
        private boolean showLibraryButton = true;
        private boolean justCut = false;
        private boolean deleteBtnEnabled = false;
        private boolean directBack = false;
        /**
         * Milliseconds; updateCutRange turns both bounds into fractions of the track length.
         */
        private long minTrim = 3000;
        private long maxTrim = 300 * 1000;

        public CutMusicDialog build() {
            Bundle bundle = new Bundle();
            bundle.putBoolean("toLibrary", toLibrary);
            bundle.putLong("trimStart", trimStart);
            bundle.putLong("trimEnd", trimEnd);
            bundle.putLong("minTrim", minTrim);
            bundle.putLong("maxTrim", maxTrim);
            bundle.putFloat("volume", volume);
            bundle.putString("audioPath", audioPath);
            // Key spelling must match readArguments exactly, including the upper-case NAME.
            bundle.putString("audioNAME", audioName);
            bundle.putBoolean("deleteBtn", deleteBtnEnabled);
            bundle.putBoolean("justCut", justCut);
            bundle.putBoolean("directBack", directBack);
            // These three values live only in fields set by the constructor.
            CutMusicDialog musicWithCutDialog = new CutMusicDialog(themeResId, matisseThemeResId, showLibraryButton);
            musicWithCutDialog.setArguments(bundle);
            musicWithCutDialog.listener = listener;
            musicWithCutDialog.pathListener = pathListener;
            return musicWithCutDialog;
        }

        public CutMusicBuilder setAudioName(String audioName) {
            this.audioName = audioName;
            return this;
        }

        public CutMusicBuilder setAudioPath(String audioPath) {
            this.audioPath = audioPath;
            return this;
        }

        public CutMusicBuilder setDirectBack(boolean directBack) {
            this.directBack = directBack;
            return this;
        }

        public CutMusicBuilder setListener(CutResultListener listener) {
            this.listener = listener;
            return this;
        }

        public CutMusicBuilder setToLibrary(boolean toLibrary) {
            this.toLibrary = toLibrary;
            return this;
        }

        public CutMusicBuilder setTrimEnd(long trimEnd) {
            this.trimEnd = trimEnd;
            return this;
        }

        public CutMusicBuilder setMaxTrim(long maxTrim) {
            this.maxTrim = maxTrim;
            return this;
        }

        public CutMusicBuilder setMinTrim(long minTrim) {
            this.minTrim = minTrim;
            return this;
        }

        public CutMusicBuilder setTrimStart(long trimStart) {
            this.trimStart = trimStart;
            return this;
        }

        public CutMusicBuilder setVolume(float volume) {
            this.volume = volume;
            return this;
        }
    }

    /**
     * Trim bounds in milliseconds; a trimEnd of 0 means "to the end of the track" in updateUi.
     */
    private long    trimStart;
    private long    trimEnd;
    private long    minTrim;
    private long    maxTrim;
    private float   volume;
    private String  audioPath;
    private String  audioName;
    /**
     * Assigned only by a successful online pick in onActivityResult.
     */
    private String  lyricPath;

    /**
     * Created in bindView; null before that runs.
     */
    private LoadingDialogHolder loadingHolder;
    private int  themeResId = -1;
    private int  matisseThemeResId = -1;
    private boolean showLibraryButton = true;
    private boolean justCut = false;
    private boolean deleteBtnEnabled = false;

    private CutResultListener listener;
    private PathSelectListener pathListener;

    /**
     * One player per dialog: paused in onPause, resumed in onResume, stopped in onDestroy.
     */
    private final MusicPlayer player = new MusicPlayer();


    private void initListeners() {
        binding.cutLayout.setOnScrollBorderListener(new CutMusicView.OnScrollBorderListener() {
            @Override
            public void OnScrollBorder(float marginLeftPercentage, float marginRightPercentage) {
                // Runs while a handle moves and only refreshes fields and labels; the player range
                // changes on release. Example: duration 200000, left 0.1, right 0.4 gives
                // trimStart 20000, trimEnd 80000 and a selected length of 60000.
                long musicDuration = MusicPlayer.getDuration(audioPath);
                trimStart = (long) (musicDuration * marginLeftPercentage);
                trimEnd = (long) (musicDuration * marginRightPercentage);
                binding.startTime.setText(TimeFormatter.formatMillis(trimStart));//设置开始时间
                binding.endTime.setText(TimeFormatter.formatMillis(trimEnd));//设置结束时间
                binding.totalTime.setText(TimeFormatter.formatMillis((long) (musicDuration * (marginRightPercentage - marginLeftPercentage))));
            }

            @Override
            public void onTouchDownOrUp(boolean isDown, boolean draggingEnd) {
                if (isDown) {
                    // Keeps the parent from taking over the gesture while a handle is dragged.
                    binding.cutLayout.getParent().requestDisallowInterceptTouchEvent(true);
                    return;
                }
                long musicDuration = MusicPlayer.getDuration(audioPath);
                // Recomputed from the view's final offsets rather than relying on the last scroll
                // callback.
                trimStart = (long) (binding.cutLayout.getStartOffset() * musicDuration);
                trimEnd = (long) (binding.cutLayout.getEndOffset() * musicDuration);
                // The player range is in seconds, hence the division by 1000.
                player.setRangeStart(trimStart / 1000f);
                player.setRangeEnd(trimEnd / 1000f);
                player.resume();
                if (draggingEnd) {
                    // After moving the end handle, playback jumps to 3 s before the new end, but
                    // not before the start. Example: start 20000, end 80000 gives max(20, 77) = 77
                    // s, so seek(77000); for a 1 s range from 20 s, it seeks to 20 s.
                    float seek = Math.max(trimStart / 1000f, trimEnd / 1000f - 3);
                    player.seek((int) (seek * 1000));
                }
                // Marks the toggle as playing, since resume was just called.
                binding.playOrPause.setSelected(true);
            }
        });
        binding.sbMusicVolume.setOnSeekChangeListener(new IndicatorSeekListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Example: progress 50 gives volume 0.5.
                volume = seekParams.progress / 100f;
                player.setVolume(volume);//设置音量
                binding.tvVolume.setText(seekParams.progress + "");
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }
        });

        binding.playOrPause.setOnClickListener(this::onPlayToggleClick);
        binding.webMusic.setOnClickListener(this::onOnlineSelectClick);
        binding.localMusic.setOnClickListener(this::onLocalSelectClick);
        binding.musicFromVideo.setOnClickListener(this::onPickVideoClick);
        binding.confirm.setOnClickListener(this::onConfirmClick);
    }

    /**
     * FFmpeg.execute blocks, so extraction runs on the RxJava io scheduler; results return to the
     * UI thread in runExtraction.
     */
    private void extractAudio(String videoPath, String outPath) {
        Schedulers.io().scheduleDirect(() -> runExtraction(videoPath, outPath));
    }

    /**
     * Runs on the UI thread after a successful extraction; the track name is set to the fixed
     * "video".
     */
    private void onAudioReady(String audioPath) {
        loadingHolder.dismissDialog();
        audioName = "video";
        this.audioPath = audioPath;

        Bundle arguments = getArguments();
        // With directBack, confirm fires at once with the current trim and volume values instead
        // of resetting them for the new track.
        if (arguments != null && arguments.getBoolean("directBack", false)) {
            binding.confirm.performClick();
            return;
        }
        resetTrim();
    }

    /**
     * Defaults match the builder's; toLibrary and directBack are not read here but straight from
     * the arguments where they are needed.
     */
    private void readArguments(Bundle bundle) {
        audioPath = bundle.getString("audioPath");
        audioName = bundle.getString("audioNAME");
        volume = bundle.getFloat("volume", 1);
        trimStart = bundle.getLong("trimStart", 0);
        trimEnd = bundle.getLong("trimEnd", 0);
        minTrim = bundle.getLong("minTrim", 3000);
        maxTrim = bundle.getLong("maxTrim", 300 * 1000);
        deleteBtnEnabled = bundle.getBoolean("deleteBtn", false);
        justCut = bundle.getBoolean("justCut", false);
    }

    /**
     * The button's selected state tracks whether the player should be playing.
     */
    private void onPlayToggleClick(View view) {
        view.setSelected(!view.isSelected());
        if (view.isSelected()) {
            player.resume();
        } else {
            player.pause();
        }
    }


    private void onOnlineSelectClick(View view) {
        // Request codes 1 (online), 2 (local) and 3 (video) are dispatched in onActivityResult.
        startActivityForResult(new Intent(getContext(), SelectMusicActivity.class), 1);
    }

    private void onLocalSelectClick(View view) {
        startActivityForResult(new Intent(getContext(), SelectLocalMusicActivity.class), 2);
    }

    private void onPickVideoClick(View view) {
        pickVideo();
    }


    /**
     * Without a listener nothing happens and the dialog stays open.
     */
    private void onConfirmClick(View view) {
        if (listener == null) {
            return;
        }
        if (!TextUtils.isEmpty(audioPath)) {
            if (pathListener != null) {
                pathListener.onMusicSelected(lyricPath);
            }
            listener.onMusicSelected(trimStart, trimEnd, volume, audioName, audioPath);
        } else {
            listener.onSelectNothing();
        }
        // Cleared before dismiss so onDestroy does not also send onSelectNothing.
        listener = null;
        dismiss();
    }

    private void onExtracted(String outPath) {
        onAudioReady(outPath);
    }

    private void runExtraction(String videoPath, String outPath) {
        // Arguments are split on "&&&", so paths with spaces stay whole: -i reads the video, -vn
        // drops its video stream, -y overwrites an existing output file.
        String command = String.format("-i&&&%s&&&-vn&&&-y&&&%s", videoPath, outPath);
        int rc = FFmpeg.execute(command, "&&&");
        // If the fragment has been detached during extraction, the result is dropped.
        if (getActivity() == null) {
            return;
        }
        if (rc != FFmpeg.RETURN_CODE_SUCCESS) {
            getActivity().runOnUiThread(() -> {
                loadingHolder.dismissDialog();
                ToastUtils.showError("音频文件异常");
            });
            return;
        }
        getActivity().runOnUiThread(() -> onExtracted(outPath));
    }

    /**
     * Converts millisecond values into fractions of the track. Example: duration 200000 with
     * minTrim 3000 gives 0.015 and maxTrim 300000 gives 1.5; trimEnd 200000 gives an end offset of
     * 1.0.
     */
    private void updateCutRange(long musicDuration) {
        binding.cutLayout.setMinMax(1f * minTrim / musicDuration, 1f * maxTrim / musicDuration);
        binding.cutLayout.setStartOffsetAndEndOffset(trimStart * 1f / musicDuration, trimEnd * 1f / musicDuration);
        binding.cutLayout.setDurationMs(musicDuration);//设置音频总时长
    }
    private void enableVideoButton() {
        // Re-enabled 1000 ms after pickVideo, whatever the picker's result.
        binding.musicFromVideo.setEnabled(true);
    }


    //更新UI
    private void updateUi() {
        // Stays 0 when there is no path, which keeps the cut panel hidden.
        long musicDuration = 0;

        binding.cutWithVolumeLayout.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(audioPath)) {
            musicDuration = MusicPlayer.getDuration(audioPath);
            // 0 means "whole track", so the end becomes the full duration.
            if (trimEnd == 0) {
                trimEnd = musicDuration;
            }
            // A duration of -1 means the file could not be read: playback stops and an error toast
            // is shown.
            if (musicDuration == -1) {
                player.stop();
                ToastUtils.showError("音频文件异常");
                return;
            }
        }
        if (musicDuration > 0) {
            binding.cutWithVolumeLayout.setVisibility(View.VISIBLE);

            player.playRange(audioPath, trimStart, trimEnd);
            player.setVolume(volume);
            binding.sbMusicVolume.setProgress(volume * 100);
            binding.startTime.setText(TimeFormatter.formatMillis(trimStart));
            binding.endTime.setText(TimeFormatter.formatMillis(trimEnd));
            // Here the total label shows the full track length, while OnScrollBorder shows the
            // length of the selection.
            binding.totalTime.setText(TimeFormatter.formatMillis(musicDuration));
            binding.playOrPause.setSelected(true);

            // Copied into an effectively final local for the lambda, because musicDuration is
            // reassigned above.
            long duration = musicDuration;
            // Posted so the offsets are applied after the cut view has been laid out.
            binding.cutLayout.post(() -> updateCutRange(duration));
        }
    }

    /**
     * Each new source starts at full volume from 0 and ends at the smaller of its duration and
     * maxTrim. Example: a 400000 ms track with maxTrim 300000 gives trimEnd 300000; a 120000 ms
     * track gives 120000.
     */
    private void resetTrim() {
        volume = 1;
        trimStart = 0;
        long musicDuration = MusicPlayer.getDuration(audioPath);
        trimEnd = musicDuration < maxTrim ? MusicPlayer.getDuration(audioPath) : maxTrim;
        updateUi();
    }

    private void onVideoPicked(String videoPath) {
        if (getContext() == null) {
            return;
        }
        // Output goes to a "music" folder in the external cache, named after the video file plus a
        // fixed suffix.
        File audioDir = new File(getContext().getExternalCacheDir(), "music");
        File outPath = new File(audioDir, FileUtils.getFileName(videoPath) + "_音频提取.mp3");
        FileUtils.ensureDirExists(audioDir);
        loadingHolder.showCancelable(false);
        extractAudio(videoPath, outPath.getAbsolutePath());
    }

    private void pickVideo() {
        // Disabled so a double tap cannot open two pickers; request code 3 brings the chosen video
        // back in onActivityResult.
        binding.musicFromVideo.setEnabled(false);
        Matisse.from(this)
                .choose(MimeType.ofVideo())
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(1)
                .minSelectable(1)
                .thumbnailScale(0.85f)
                .originalEnable(false)
                .imageEngine(new GlideEngine())
                .theme(matisseThemeResId == -1 ? R.style.Matisse_Dracula : matisseThemeResId)
                .forResult(3);
        binding.musicFromVideo.postDelayed(this::enableVideoButton, 1000);
    }

    private void initView() {
        // The seek bar works in percent, so volume 1 shows as 100.
        binding.sbMusicVolume.setProgress(volume * 100);

        binding.webMusic.setVisibility(showLibraryButton ? View.VISIBLE : View.GONE);

        // justCut hides the source menu, leaving only trimming of the given track.
        binding.llAudioMenu.setVisibility(justCut ? View.GONE : View.VISIBLE);

    }

    /**
     * Missing arguments close the dialog. Otherwise the holder and arguments must be ready before
     * initView and updateUi read volume, the trim values and audioPath.
     */
    protected void bindView() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            dismiss();
            return;
        }
        if (getContext() == null) {
            return;
        }
        loadingHolder = new LoadingDialogHolder(getContext(), this);
        readArguments(arguments);
        initView();
        initListeners();
        updateUi();
        // toLibrary opens the online list at once; cancelling it then closes the whole dialog in
        // onActivityResult.
        if (getArguments() != null && getArguments().getBoolean("toLibrary", false)) {
            binding.webMusic.callOnClick();
        }
    }

    @Override
    public int getLayoutId() {
        return com.brareto.simple_music_selector.R.layout.music_selector_dialog_music_with_cut2;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Successful picks for codes 1 and 2 fall through to the shared tail below, and
        // cancellations return early. Code 3 hands off to extraction, which reaches the same tail
        // in onAudioReady.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                audioName = intent.getStringExtra("name");
                audioPath = intent.getStringExtra("filePath");
                lyricPath = intent.getStringExtra("lrc");
            } else if (getArguments() != null && getArguments().getBoolean("toLibrary", false)) {
                dismiss();
                return;
            } else {
                return;
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                audioName = intent.getStringExtra("name");
                audioPath = intent.getStringExtra("musicPath");
            } else {
                return;
            }
        } else if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                List<String> result = Matisse.obtainPathResult(intent);
                if (result == null || result.isEmpty()) {
                    return;
                }
                onVideoPicked(result.get(0));
                return;
            }
            return;
        } else {
            return;
        }
        // Same tail as onAudioReady: confirm at once for directBack, otherwise reset trim and
        // restart playback.
        Bundle arguments = getArguments();
        if (arguments != null && arguments.getBoolean("directBack", false)) {
            binding.confirm.performClick();
            return;
        }
        resetTrim();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The style is applied to the context theme before inflation so the layout resolves its
        // attributes from it; -1 falls back to the default style.
        getContext().getTheme().applyStyle(themeResId == -1 ? com.brareto.simple_music_selector.R.style.MusicSelectorDefaultTheme : themeResId, true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops playback; a listener still set here means nothing was confirmed.
        player.stop();
        if (listener != null) {
            listener.onSelectNothing();
        }
        listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        player.pause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A bottom panel across the screen: the cut bar needs the width to lay out its handles.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes when the dialog returns to the foreground, pairing with the pause in onPause.
        player.resume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView();
    }


    public void show(FragmentManager manager) {
        // Shown under the fixed tag "audio".
        show(manager, "audio");
    }

    /**
     * The framework recreates fragments through the no-arg constructor, which keeps the field
     * defaults: both theme ids -1 and the library button shown.
     */
    public CutMusicDialog() {}

    public CutMusicDialog(int themeResId, int matisseThemeResId, boolean showLibraryButton) {
        this.themeResId = themeResId;
        this.matisseThemeResId = matisseThemeResId;
        this.showLibraryButton = showLibraryButton;
    }
}
