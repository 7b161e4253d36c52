/*
 * Renders a foreground audio track, plus an optional background track, into one audio file at
 * targetPath by running a series of FFmpeg commands on an IO thread. Foreground clips are first
 * re-timed when their speed is not 1. Background clips are trimmed, volume-scaled, and joined when
 * there are several. The foreground files are then joined and mixed over the background. Every
 * intermediate file goes to the cache directory. The first FFmpeg command that fails stops the run
 * and posts onError to the main thread; a finished run copies the result to targetPath and posts
 * onSuccess.
 */
package com.brareto.speech.audiomix;

import android.text.TextUtils;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.meicam.sdk.NvsAudioTrack;
import com.meicam.sdk.NvsClip;
import com.brareto.speech.image.FileCacheDir;
import com.brareto.utils_standard.util.FileUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioMixer {
    /**
     * Returns at once; all work runs on Schedulers.io() and the listener is always called on the
     * Android main thread. audioTrackBg may be null, meaning no background.
     */
    public static void mixTracks(String targetPath, NvsAudioTrack audioTrack, NvsAudioTrack audioTrackBg, MixListener listener) {
        // Each FFmpeg.execute call blocks until its command ends and returns the exit code, so the
        // steps below run strictly one after another on this worker.
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> {
            List<String> processedFiles = new ArrayList<>();
            for (int i = 0; i < audioTrack.getClipCount(); i++) {
                NvsClip clip = audioTrack.getClipByIndex(i);
                // By default the clip's own source file is used unchanged, which is what happens
                // when its speed is exactly 1.
                File clipFile = new File(clip.getFilePath());
                //先按倍速处理成单独的文件，再合并
                if (!(clip.getSpeed() == 1.0f)) {
                    // The index in the name keeps two clips handled within the same millisecond
                    // apart. With speed 1.5 the filter argument becomes "atempo=1.5".
                    clipFile = new File(FileCacheDir.getFileCacheDir(), "temp" + System.currentTimeMillis() + "_" + i + ".mp3");
                    int code = FFmpeg.execute(new String[]{"-i", clip.getFilePath(), "-filter:a", "atempo=" + clip.getSpeed(), "-y", clipFile.getAbsolutePath()});
                    // Returning leaves the worker lambda, so no later command runs and onSuccess
                    // is never posted.
                    if (code != 0) {
                        AndroidSchedulers.mainThread().scheduleDirect(listener::onError);
                        return;
                    }
                }
                processedFiles.add(clipFile.getAbsolutePath());
            }

            // An empty string means "no background". The mixing steps below test it with
            // TextUtils.isEmpty.
            String trimVolumeMusic = "";
            //处理背景媒体
            if (audioTrackBg != null && audioTrackBg.getClipCount() > 0) {
                List<String> trimFiles = new ArrayList<>();
                for (int i = 0; i < audioTrackBg.getClipCount(); i++) {
                    NvsClip clip = audioTrackBg.getClipByIndex(i);
                    // Trim points are in microseconds and are turned into seconds for FFmpeg. For
                    // example, trimIn 2,000,000 and trimOut 5,500,000 give "-ss 2.0 -t 3.5".
                    long trimInUs = clip.getTrimIn();
                    long trimOutUs = clip.getTrimOut();
                    // Only the left-channel gain is read, and it is applied as one volume factor
                    // to the whole clip.
                    float gain = clip.getVolumeGain().leftVolume;
                    String mp3File = new File(clip.getFilePath()).getAbsolutePath();
                    File trimFile = new File(FileCacheDir.getFileCacheDir(), "tempTrim" + System.currentTimeMillis() + ".mp3");
                    int code = FFmpeg.execute(new String[]{"-i", mp3File, "-ss", (trimInUs / 1000f / 1000f) + "", "-t", ((trimOutUs - trimInUs) / 1000f / 1000f) + "", trimFile.getAbsolutePath()});
                    if (code != 0) {
                        AndroidSchedulers.mainThread().scheduleDirect(listener::onError);
                        return;
                    }
                    File volumeFile = new File(FileCacheDir.getFileCacheDir(), "tempVoice" + System.currentTimeMillis() + ".mp3");
                    // The volume filter multiplies the amplitude by gain, so 0.5 halves it and 1.0
                    // leaves it as is.
                    code = FFmpeg.execute(new String[]{"-i", trimFile.getAbsolutePath(), "-filter:a", "volume=" + gain, volumeFile.getAbsolutePath()});
                    if (code != 0) {
                        AndroidSchedulers.mainThread().scheduleDirect(listener::onError);
                        return;
                    }
                    trimFiles.add(volumeFile.getAbsolutePath());
                }
                //处理多个trimFile 需要一个总的bgMusic
                if (audioTrackBg.getClipCount() > 1) {//多个背景音处理
                    StringBuilder sb = new StringBuilder();
                    sb.append("concat:");
                    for (String path : trimFiles) {
                        sb.append(path);
                        sb.append("|");
                    }
                    File tempMusicFile = new File(FileCacheDir.getFileCacheDir(), "tempBgMany" + System.currentTimeMillis() + ".mp3");
                    int code = FFmpeg.execute(new String[]{"-i", sb.toString(), tempMusicFile.getAbsolutePath()});
                    if (code != 0) {
                        AndroidSchedulers.mainThread().scheduleDirect(listener::onError);
                        return;
                    }
                    trimVolumeMusic = tempMusicFile.getAbsolutePath();
                } else {//一个文件
                    // With a single background clip, its volume-adjusted file serves as the
                    // background directly.
                    trimVolumeMusic = trimFiles.get(0);
                }
            }
            //处理多个(链接)或者1个(加上背景音)
            if (processedFiles.size() == 1) {
                String finalPath = processedFiles.get(0);
                if (!TextUtils.isEmpty(trimVolumeMusic)) {//合并处理  多个或者一个背景音
                    File tempFile = new File(FileCacheDir.getFileCacheDir(), "temp" + System.currentTimeMillis() + ".mp3");
                    // duration=first makes the output as long as the speech input. A longer
                    // background is cut at the end of the speech; a shorter one simply stops while
                    // the speech goes on.
                    int code = FFmpeg.execute(new String[]{"-i", processedFiles.get(0), "-i", trimVolumeMusic, "-filter_complex", "amix=inputs=2:duration=first", tempFile.getAbsolutePath()});
                    if (code != 0) {
                        AndroidSchedulers.mainThread().scheduleDirect(listener::onError);
                        return;
                    }
                    finalPath = tempFile.getAbsolutePath();
                }
                // With no background, finalPath is still the clip's source or re-timed file, and
                // it is copied as is.
                FileUtils.copyFile(finalPath, targetPath);
                AndroidSchedulers.mainThread().scheduleDirect(listener::onSuccess);
                return;
            }
            //多个时
            StringBuilder sb = new StringBuilder();
            sb.append("concat:");
            for (String path : processedFiles) {
                sb.append(path);
                sb.append("|");
            }
            File tempFile = new File(FileCacheDir.getFileCacheDir(), "tempMany" + System.currentTimeMillis() + ".mp3");
            int code = FFmpeg.execute(new String[]{"-i", sb.toString(), tempFile.getAbsolutePath()});
            if (code != 0) {
                AndroidSchedulers.mainThread().scheduleDirect(listener::onError);
                return;
            }
            String finalPath = tempFile.getAbsolutePath();
            if (!TextUtils.isEmpty(trimVolumeMusic)) {//处理有背景音
                File finalTempFile = new File(FileCacheDir.getFileCacheDir(), "tempFinal" + System.currentTimeMillis() + ".mp3");
                // Same mix as in the single-file case, but the joined speech file is the first
                // input, so it sets the output length.
                code = FFmpeg.execute(new String[]{"-i", tempFile.getAbsolutePath(), "-i", trimVolumeMusic, "-filter_complex", "amix=inputs=2:duration=first", finalTempFile.getAbsolutePath()});
                if (code != 0) {
                    AndroidSchedulers.mainThread().scheduleDirect(listener::onError);
                    return;
                }
                finalPath = finalTempFile.getAbsolutePath();
            }
            FileUtils.copyFile(finalPath, targetPath);
            AndroidSchedulers.mainThread().scheduleDirect(listener::onSuccess);
        });

    }

}
