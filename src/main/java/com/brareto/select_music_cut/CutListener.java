/*
 * Relays MusicCutter progress events for one CutTask to the UI thread. It updates the task's
 * loading dialog with a percentage, and on the final outcome dismisses the dialog and calls
 * onMusicCut or onCutError on the cutter. The output path is fixed at construction and is the one
 * reported on success.
 */
package com.brareto.select_music_cut;

import com.brareto.ui.dialog.LoadingDialogHolder;
import com.brareto.utils_standard.util.ThreadUtils;
import com.brareto.utils_standard.util.ToastUtils;

import java.io.File;

class CutListener implements MusicCutter.ProgressCallback {
    final CutTask cutTask;
    final String outputPath;

    CutListener(CutTask cutTask, String outputPath) {
        this.cutTask = cutTask;
        this.outputPath = outputPath;
    }

    @Override
    public void onProgress(float progress) {
        float p = progress;
        // Progress above 1 is clamped so the label never passes 100%. The int cast truncates, so
        // 0.627 shows as 62%.
        if (p > 1) p = 1F;
        //回到主线程
        float finalP = p;
        LoadingDialogHolder loadingDialogHolder = cutTask.holder;
        ThreadUtils.runOnUiThread(() -> {
            loadingDialogHolder.showDialog(false, "正在处理 " + ((int) (finalP * 100)) + "%");
        });
    }

    @Override
    public void onError(int code) {
        LoadingDialogHolder loadingDialogHolder = cutTask.holder;
        ThreadUtils.runOnUiThread(() -> {
            showCutError(code, loadingDialogHolder);
        });
    }

    @Override
    public void onSuccess(File f, float originSize) {
        // The File and size arguments are not used; the reported path is the outputPath given when
        // this listener was made.
        LoadingDialogHolder loadingDialogHolder = cutTask.holder;
        long startTime = cutTask.startTime;
        long endTime = cutTask.endTime;
        float volume = cutTask.volume;
        String audioName = cutTask.audioName;
        String audioPath = cutTask.audioPath;

        ThreadUtils.runOnUiThread(() -> finishCut(loadingDialogHolder, startTime, endTime, volume, audioName, audioPath, outputPath));
    }

    @Override
    public void onStart() {
        LoadingDialogHolder loadingDialogHolder = cutTask.holder;
        ThreadUtils.runOnUiThread(() -> {
            loadingDialogHolder.showDialog(false, "正在处理 " + 0 + "%");
        });
    }

    private void finishCut(LoadingDialogHolder holder, long startTime, long endTime, float volume, String audioName, String audioPath, String outputPath) {
        holder.dismissDialog();
        cutTask.cutter.onMusicCut(startTime, endTime, volume, audioName, audioPath, outputPath);
    }

    private void showCutError(int code, LoadingDialogHolder holder) {
        // The cutter hears of the error before the toast is shown and the dialog is dismissed.
        cutTask.cutter.onCutError(new RuntimeException("ffmpeg裁切失败 返回码:" + code));
        ToastUtils.show("裁剪失败");
        holder.dismissDialog();
    }
}
