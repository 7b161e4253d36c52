/*
 * Bottom dialog for picking the transition between animation frames and its length. bindView sets
 * the slider from the opening duration and requests the transition list, and loadTransitions fills
 * the adapter with a "none" entry, the built-in entries and the server entries. Tapping an item
 * applies it, downloading its package first when it has one, and reports it with the default 2.5 s
 * length; the slider reports a new length when released. Confirm reports the choice together with
 * the apply-to-all toggle, and any other close reports a cancel from onDestroy.
 */
package com.brareto.animation_video.ui.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brareto.animation_video.R;
import com.brareto.animation_video.adapter.TransitionAdapter;
import com.brareto.animation_video.binding.AnimVideoDurationBindingBase;
import com.brareto.animation_video.engine.util.CacheDirs;
import com.brareto.animation_video.model.TransitionAnim;
import com.brareto.animation_video.model.response.ResponseTransition;
import com.brareto.animation_video.net.AnimVideoInterface2;
import com.brareto.middle.download.DefaultDownloadListener;
import com.brareto.middle.download.DownloadListener;
import com.brareto.middle.download.DownloadManager;
import com.brareto.network.Http;
import com.brareto.network.optional.download.DownloadRequest;
import com.brareto.network.template.result.SecondSubscribe;
import com.brareto.ui.dialog.BindingDialogFragment;
import com.brareto.utils_standard.listener.SeekBarStopListener;
import com.brareto.utils_standard.util.DensityUtil;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.LogUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**帧动画中间转场*/
public class TransitionDialog extends BindingDialogFragment<AnimVideoDurationBindingBase> {
    /**
     * Cleared after confirm, so later item clicks are ignored and onDestroy does not report a
     * cancel.
     */
    private TransitionListener listener;
    private final DecimalFormat format = new DecimalFormat("##.#");
    private TransitionAdapter adapter;
    /**
     * Shows the duration row only for a real transition, because the "none" item has a null id.
     * The slider is reset to the 2.5 s default: (2500 - 300) / 4700 * 100 = 46.8, truncated to 46.
     */
    private void applyTransition(String transition, String path) {
        if (listener == null) return;
        binding.durationLayout.setVisibility(transition != null ? View.VISIBLE : View.INVISIBLE);
        adapter.setSelectedId(transition);
        binding.duration.setProgress((int) ((2500 - 300) / 4700f * 100));
        listener.onTransitionChanged(transition, path);
        // Reports the 2.5 s default directly, not the 2.462 s that progress 46 maps back to.
        listener.onDurationChanged(2.5f);
    }

    private void downloadTransition(String url, DownloadListener callback) {
        File cacheDir = new File(CacheDirs.getExternalCacheDir(), "transition");
        // Makes sure the cache folder exists before the request targets it.
        FileUtils.createOrExistsDir(cacheDir);
        DownloadRequest request = DownloadRequest.newDirRequest(url, cacheDir.getAbsolutePath());
        DownloadManager downloader = new DownloadManager.DownloadBuilder(request)
                .cancelAll()/*取消所有其他下载任务*/
                .setListener(callback)
                .build();
        downloader.start(getContext());
    }

    /**
     * @param existDuration 为-1则使用2.5s 作为默认展示时间
     * */
    public static TransitionDialog newInstance(long existDuration, String oldName, TransitionListener listener) {
        if (existDuration == -1) existDuration = 2500;
        Bundle args = new Bundle();
        args.putInt("height", DensityUtil.dp2px(280));
        // Duration is in milliseconds; the old transition id is kept so the list can highlight it
        // again once loaded.
        args.putLong("duration", existDuration);
        args.putString("transitionId", oldName);
        TransitionDialog dialog = new TransitionDialog();
        dialog.setArguments(args);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    protected void bindView() {
        binding.includedEffectAll.toggle.setText("应用到全部");
        binding.close.setOnClickListener(this::onCloseClick);
        binding.success.setOnClickListener(this::onConfirmClick);
        adapter = new TransitionAdapter();
        adapter.setOnItemClickListener(this::onItemClick);
        binding.list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        binding.list.setAdapter(adapter);
        binding.duration.setFormatProgressListener(this::formatProgress);
        binding.duration.setOnSeekBarChangeListener(new SeekBarStopListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    // The slider range 0 to 100 maps linearly to 0.3 to 5.0 seconds, so progress
                    // 46 gives 0.3 + 46 * 0.047 = 2.462 s. Only the released position is reported,
                    // not each step of a drag.
                    float seconds = 0.3f + seekBar.getProgress() * 0.01f * 4.7f;
                    listener.onDurationChanged(seconds);
                }
            }
        });
        float duration = 2500;
        if (getArguments() != null) {
            duration = getArguments().getLong("duration", 2500);
        }
        LogUtils.log(duration);
        // Milliseconds are mapped to progress with the inverse formula, so 2500 becomes 46.
        binding.duration.setProgress((int) ((duration - 300) / 4700f * 100));
        // Opening with an existing transition shows its duration row from the start.
        if (getArguments() != null && getArguments().getString("transitionId") != null) {
            binding.durationLayout.setVisibility(View.VISIBLE);
        }
        loadTransitions(adapter);
    }

    private void loadTransitions(TransitionAdapter adapter) {
        Http.create(AnimVideoInterface2.class, getLifecycle())
                .getTransition(1, 100)
                .subscribe(new SecondSubscribe<List<ResponseTransition>>() {
                    @Override
                    protected void onResult(List<ResponseTransition> data) {
                        List<TransitionAnim> list = new ArrayList<>();
                        // The "none" entry has a null id, which applyTransition treats as no
                        // transition.
                        list.add(new TransitionAnim(null, "无", R.mipmap.anim_video_no));
                        list.addAll(TransitionAnim.fromBuildIn());
                        list.addAll(TransitionAnim.fromTransitionEntity(data));
                        adapter.setList(list);
                        String oldName = getArguments() != null ? getArguments().getString("transitionId") : null;
                        // Highlights the entry matching the id the dialog was opened with.
                        adapter.setSelectedId(oldName);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.anim_video_timeline_dialog_select_transition;
    }

    private void selectTransition(TransitionAnim entity) {
        // Items without a package URL apply at once with no file path; the others apply only after
        // their package has downloaded.
        if (entity.packageUrl == null) {
            applyTransition(entity.id, null);
        } else {
            downloadTransition(entity.packageUrl, new DefaultDownloadListener() {
                @Override
                public void onSuccess(List<DownloadRequest> completedList) {
                    // Only one request was made, so the first result is the package; if its file
                    // is missing, nothing is applied.
                    File file = completedList.get(0).getFile();
                    if (file != null) {
                        applyTransition(entity.id, file.getAbsolutePath());
                    }
                }
            });
        }
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        if (listener != null) {
            // Reports success with the toggle state, then drops the listener so that onDestroy
            // does not also report a cancel.
            listener.onTransitionApplied(true, binding.includedEffectAll.toggle.isChecked());
            listener = null;
        }
        dismiss();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (listener == null) return;
        selectTransition((TransitionAnim) adapter.getItem(position));
    }

    private String formatProgress(int progress) {
        // Label under the slider, using the same mapping as onStopTrackingTouch: progress 100
        // shows "5".
        return format.format(0.3f + progress * 0.01f * 4.7f);
    }

    public interface TransitionListener {
        void onTransitionApplied(boolean isOk, boolean isAll);
        void onDurationChanged(float seconds);
        void onTransitionChanged(String transition, String transitionUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A listener still set here means confirm did not run, so a close by any other route is
        // reported as not applied.
        if (listener != null) listener.onTransitionApplied(false, false);
        listener = null;
    }

    @Override
    public int getBgColor() {
        return Color.parseColor("#00000000");
    }
}
