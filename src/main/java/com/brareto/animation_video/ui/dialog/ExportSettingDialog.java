/*
 * Screen-height export settings page that shows a cover image from path and two rulers, then maps
 * each ruler to a frame rate and a resolution for the callback. show adds the fragment straight
 * into the activity's content view instead of a separate window, and the back button dismisses it.
 */
package com.brareto.animation_video.ui.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brareto.animation_video.R;
import com.brareto.animation_video.binding.ExportSettingBinding;
import com.brareto.ui.dialog.BindingDialogFragment;
import com.brareto.utils_standard.util.ScreenUtils;

public class ExportSettingDialog extends BindingDialogFragment<ExportSettingBinding> {
    private String path;
    private ExportCallback callback;
    /**
     * Each ruler's progress (0..100) is split into thirds, one for each entry of these arrays.
     */
    private int[] resolutions = new int[]{540, 720, 1080};
    private int[] frameRates = new int[]{24, 30, 60};

    public static ExportSettingDialog newInstance(String path, ExportCallback callback) {
        Bundle args = new Bundle();
        args.putInt("height", ScreenUtils.getScreenHeight());
        ExportSettingDialog fragment = new ExportSettingDialog();
        fragment.setArguments(args);
        fragment.callback = callback;
        fragment.path = path;
        return fragment;
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void onConfirmClick(View v) {
        // The index is progress × 3 / 101, which stays within 0..2 over 0..100: 33 gives 0, 34 and
        // 67 give 1, 68 gives 2. Dividing by 100 would give index 3 at progress 100.
        if (null != callback) {
            // Progress 50, the default set in bindView, selects 30 fps and 720. The dialog stays
            // open after the callback.
            callback.onExport(frameRates[binding.frameRateSeekBar.getProgress() * 3 / 101],
                    resolutions[binding.resolutionSeekBar.getProgress() * 3 / 101]);
        }
    }

    @Override
    protected void bindView() {
        binding.frameRateSeekBar.setProgress(50f);
        binding.resolutionSeekBar.setProgress(50f);
        binding.back.setOnClickListener(v -> onCancelClick(v));
        // Both caches are skipped so a file rewritten at the same path shows its current content.
        Glide.with(getContext())
                .load(path)
                .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(binding.cover);

        binding.export.setOnClickListener(v -> onConfirmClick(v));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.anim_video_dialog_export_setting;
    }

    @Override
    public void show(FragmentManager fragmentManager) {
        // Added under the class name into android.R.id.content, so the page covers the activity's
        // content rather than opening a window.
        fragmentManager.beginTransaction()
                .add(android.R.id.content, this, ExportSettingDialog.class.getSimpleName())
                .commit();
    }

    public interface ExportCallback {
        void onExport(int frameRate, int resolution);
    }
}
