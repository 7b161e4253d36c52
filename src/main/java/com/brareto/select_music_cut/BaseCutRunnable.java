/*
 * Delivers a finished ffmpeg cut back to the cutter on the UI thread. It closes the loading
 * dialog, then reports either the output file or an error built from the return code.
 */
package com.brareto.select_music_cut;

class BaseCutRunnable implements Runnable {
    final BaseCutTask cutTask;
    final int resultCode;
    final String outputPath;

    BaseCutRunnable(BaseCutTask cutTask, int resultCode, String outputPath) {
        this.cutTask = cutTask;
        this.resultCode = resultCode;
        this.outputPath = outputPath;
    }

    @Override
    public void run() {
        cutTask.holder.dismissDialog();
        if (resultCode == 0) {
            cutTask.cutter.onMusicCut(cutTask.startTime, cutTask.endTime, cutTask.volume, cutTask.audioName, cutTask.audioPath, outputPath);
        } else {
            cutTask.cutter.onCutError(new RuntimeException("ffmpeg裁切失败 返回码:" + resultCode));
        }
    }
}
