/*
 * Cuts an audio file on a background thread by running one blocking ffmpeg command. The return
 * code and output path are then posted to the UI thread through BaseCutRunnable. The cut file is
 * written to file_cache under the external cache dir, named by the current time plus the source
 * extension.
 */
package com.brareto.select_music_cut;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.brareto.ui.dialog.LoadingDialogHolder;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.ThreadUtils;

import java.io.File;

class BaseCutTask extends ThreadUtils.Task<Void> {
    final BaseMusicCutter cutter;
    final String audioPath;
    final long startTime;
    final long endTime;
    final LoadingDialogHolder holder;
    final float volume;
    final String audioName;

    BaseCutTask(BaseMusicCutter cutter, String audioPath, long startTime, long endTime, LoadingDialogHolder holder, float volume, String audioName) {
        this.cutter = cutter;
        this.audioPath = audioPath;
        this.startTime = startTime;
        this.endTime = endTime;
        this.holder = holder;
        this.volume = volume;
        this.audioName = audioName;
    }

    @Override
    public Void doInBackground() throws Throwable {
        long time = System.currentTimeMillis();
        File cache = new File(cutter.context.getExternalCacheDir(), "file_cache");
        FileUtils.ensureDir(cache);
        String extension = FileUtils.getFileExtension(audioPath);
        String outPath = new File(cache, (System.currentTimeMillis() + "." + extension)).getAbsolutePath();
        // Times are milliseconds and are given to ffmpeg as seconds: start 1500 and end 4000 give
        // -ss 1.5 -t 2.5. -acodec copy keeps the audio stream as it is, and -y overwrites any
        // existing file.
        String[] cmds = new String[]{
                "-i", audioPath, "-ss", startTime / 1000F + "", "-t", (endTime - startTime) / 1000F + "", "-acodec", "copy", "-y", outPath
        };
        int ret = FFmpeg.execute(cmds);

        ThreadUtils.runOnUiThread(new BaseCutRunnable(this, ret, outPath));
        return null;
    }

    @Override
    public void onSuccess(Void aVoid) {

    }
}
