/*
 * Presents a music-picking dialog whose three pager tabs each report a chosen audio path through
 * one shared SelectCallback, which forwards it to the caller's listener and then dismisses the
 * dialog. bindView first requests storage read permission, and the tabs are built only once it is
 * granted; otherwise the dialog closes. A separate button opens a gallery picker limited to one
 * video. That video's path goes through AudioExtractor, after which the dialog switches to the
 * local tab and hands the extracted file to that tab's fragment.
 */
package com.brareto.simple_music_selector;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brareto.simple_music_selector.binding.MusicSourceBaseBinding;
import com.brareto.simple_music_selector.media.AudioExtractor;
import com.brareto.simple_music_selector.fragment.LocalMusicFragment;
import com.brareto.simple_music_selector.fragment.MusicTagPagerFragment;
import com.brareto.simple_music_selector.fragment.SoundTagFragment;
import com.brareto.ui.dialog.BindingDialogFragment;
import com.brareto.ui.dialog.LoadingDialogHolder;
import com.brareto.ui.tabs.TitledFragmentPagerAdapter;
import com.brareto.utils_standard.util.ScreenUtils;
import com.brareto.utils_standard.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择音乐
 */
public class MusicSelectorDialog extends BindingDialogFragment<MusicSourceBaseBinding> {
    public interface PathCallback {
        void onPathChosen(String path);
    }

    /**
     * Carries the chosen audio path and a second path supplied by the tab fragments; this dialog
     * passes both on unchanged.
     */
    public interface SelectCallback {
        void onSelected(String localPath, String videoPathOrNull);
    }

    /**
     * Matched in onActivityResult to pick out the result of the video picker launched in
     * pickVideo.
     */
    private static final int REQUEST_CODE_CHOOSE = 1;
    private SelectCallback listener;
    /**
     * Created in initTabs, which also wires the pick button, so it is set by the time a picked
     * video reaches extractAudio.
     */
    private LoadingDialogHolder loadingHolder;

    /**
     * tabPosition is the index of the radio button checked once the tabs are built; "height" is
     * 60% of screen height (a 2000 px screen gives 1200) and is not read in this class.
     */
    public static MusicSelectorDialog newInstance(int tabPosition, SelectCallback listener) {
        Bundle args = new Bundle();
        args.putInt("position", tabPosition);
        args.putInt("height", (int) (0.6f * ScreenUtils.getScreenHeight()));
        MusicSelectorDialog dialog = new MusicSelectorDialog();
        dialog.listener = listener;
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * The pages are added in the order that onTabChecked (indices 0, 1, 2) and refreshLocal
     * (getItem(1)) rely on, so reordering this list breaks both.
     */
    private void initTabs() {
        // Returning here leaves loadingHolder null and no listeners wired.
        if (getContext() == null) {
            return;
        }
        loadingHolder = new LoadingDialogHolder(getContext(), this);
        binding.closeButton.setOnClickListener(this::onCloseClick);
        SelectCallback callback = this::onSelected;
        MusicTagPagerFragment musicTagFragment = MusicTagPagerFragment.newInstance(callback);
        List<Pair<String, Fragment>> titleWithFragments = new ArrayList<>();
        titleWithFragments.add(Pair.create("推荐", musicTagFragment));
        titleWithFragments.add(Pair.create("本地", LocalMusicFragment.newInstance(callback)));
        titleWithFragments.add(Pair.create("音效", SoundTagFragment.newInstance(callback)));
        // A limit equal to the page count keeps all three pages retained, so switching tabs does
        // not tear down the local page that refreshLocal later reaches.
        binding.viewPager.setOffscreenPageLimit(titleWithFragments.size());
        binding.viewPager.setAdapter(new TitledFragmentPagerAdapter(getChildFragmentManager(), titleWithFragments));
        binding.tabGroup.setOnCheckedChangeListener(this::onTabChecked);
        binding.pickVideoButton.setOnClickListener(this::onPickClick);
        if (getArguments() == null) {
            return;
        }
        // Checking the button fires onTabChecked through the listener registered above, which
        // moves the pager; the listener must be set before this line.
        RadioButton btn = (RadioButton) binding.tabGroup.getChildAt(getArguments().getInt("position"));
        btn.setChecked(true);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Every tab reports through here, so each selection both notifies the caller (if still
     * attached) and closes the dialog.
     */
    private void onSelected(String audioFullPath, String videoPathOrNull) {
        if (this.listener != null) {
            listener.onSelected(audioFullPath, videoPathOrNull);
        }
        dismiss();
    }

    /**
     * Maps each radio button id to its pager index; unknown ids leave the page unchanged.
     */
    private void onTabChecked(RadioGroup group, int checkedId) {
        if (checkedId == R.id.onlineMusic) {
            binding.viewPager.setCurrentItem(0);
        } else if (checkedId == R.id.localMusic) {
            binding.viewPager.setCurrentItem(1);
        } else if (checkedId == R.id.soundEffect) {
            binding.viewPager.setCurrentItem(2);
        }
    }

    private void onPickClick(View v) {
        pickVideo();
    }

    private void pickVideo() {
        // The button is disabled while the picker launches and re-enabled 1000 ms later, so a
        // quick double tap cannot open the picker twice.
        binding.pickVideoButton.setEnabled(false);
        //启动相册
        Matisse.from(this)
                .choose(MimeType.ofVideo())
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(1)
                .minSelectable(1)
                .thumbnailScale(0.85f)
                .originalEnable(false)
                .imageEngine(new GlideEngine())
                .theme(com.zhihu.matisse.R.style.Matisse_Dracula)
                .forResult(REQUEST_CODE_CHOOSE);
        binding.pickVideoButton.postDelayed(this::enablePick, 1000);
    }

    private void enablePick() {
        binding.pickVideoButton.setEnabled(true);
    }

    /**
     * Shows a non-cancelable loading dialog while extracting; success continues in onAudioReady,
     * while failure only hides the dialog without any message.
     */
    private void extractAudio(String videoPath) {
        if (getContext() == null) {
            return;
        }
        loadingHolder.showCancelable(false);
        AudioExtractor.extractAudio(getContext(), videoPath, new AudioExtractor.Callback2() {
            @Override
            public void onSuccess(String src, String outputPath) {
                onAudioReady(outputPath);
            }

            @Override
            public void onFailed() {
                loadingHolder.dismissDialog();
            }
        });
    }

    /**
     * Checking the local tab routes through onTabChecked to page 1; refreshLocal is posted 100 ms
     * later on the pager so the tab switch is handled first.
     */
    private void onAudioReady(String audioPath) {
        loadingHolder.dismissDialog();
        binding.tabGroup.check(R.id.localMusic);
        binding.viewPager.postDelayed(() -> refreshLocal(audioPath), 100);
    }

    /**
     * Item 1 is the local page because of its position in initTabs' list.
     */
    private void refreshLocal(String audioPath) {
        TitledFragmentPagerAdapter adapter = (TitledFragmentPagerAdapter) binding.viewPager.getAdapter();
        if (adapter != null) {
            LocalMusicFragment localFragment = (LocalMusicFragment) adapter.getItem(1);
            localFragment.addExtractedAudio(audioPath);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.music_selector_music_layout;
    }

    /**
     * Permission result decides the dialog's fate: granted builds the tabs, denied shows a toast
     * and closes, and an error closes silently.
     */
    @Override
    protected void bindView() {
        new RxPermissions(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            initTabs();
                        } else {
                            ToastUtils.show("请给与权限以读取本地音乐列表");
                            dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismiss();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored; since the picker allows exactly one
        // item, only the first path is used.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            List<String> paths = Matisse.obtainPathResult(data);
            if (paths == null || paths.isEmpty()) {
                return;
            }
            extractAudio(paths.get(0));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener means any later onSelected call only dismisses and no longer
        // reaches the caller.
        this.listener = null;
    }
}
